/*
 * Adds an item stack to the player's inventory a set number of times through native calls. When
 * the game type is 1 it adds nothing, shows the game's message if an activity is at hand, and
 * reports failure.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdkb.ResourceConstants;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

public class DtItemInventory {
	/**
	 * Adds times stacks of the item; refused, with the game's message, in creative mode (game
	 * type 1).
	 */
	public static boolean addItemNode(int type, int id, int count, int damage, int times) {
		if (ScriptManagerD.nativeGetGameType() == 1) {
			// currentMainActivity may be null or hold no activity; either way the message is
			// skipped, but the refusal still returns false.
			MainActivity mcActivity = MainActivity.currentMainActivity == null ? null : MainActivity.currentMainActivity.get();
			if (mcActivity != null) {
				mcActivity.mcpePrintf(ResourceConstants.ScriptManagerEx_228_0, "");
			}
			return false;
		}
		// With times 0 or below nothing is added, yet the method still returns true; times 3 with
		// count 64 makes three calls of 64 each.
		for (int i = 0; i < times; i++) {
			ScriptManager.nativeAddItemInventory(id, count, damage);
		}
		return true;
	}
}
