/*
 * Joins the SD card path, the game's worlds folder and ScriptManager.worldDir into the current
 * world's folder, where DtEntityBloodFunc saves its file.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.archive.util.SDHelperUtil;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class DtContextHelper {
	/**
	 * The folder of the world the game runs now.
	 */
	public static String getGameWorldDir() {
		return SDHelperUtil.getSDPath() + "/games/com.mojang/minecraftWorlds/" + ScriptManager.worldDir;
	}
}
