package com.selbezo.pesdk.util;

public class McInstallInfoUtil {
	public static LauncherMcVersion mcv;
	/** The game's font colour code. */
	public static String TYPE_CODE;
}
