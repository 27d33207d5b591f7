/*
 * Holds a single mutable static string, null until assigned.
 */
package com.selbezo.pesdk.util;

public class McInstallInfoUtil {
	/** The game's font colour code. */
	public static String TYPE_CODE;
}
