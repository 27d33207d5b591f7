/*
 * A built-in script that acts only when the attacker is the player. It applies every stored
 * negative effect to the victim and every stored positive effect to the player, all for one shared
 * duration. The two static maps and the duration are filled and cleared from outside through the
 * static methods, and the script reads them on each attack. It keeps the base class's false, so it
 * stays off until ScriptManagerEx enables it by SCRIPT_NAME.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.HashMap;
import java.util.Map;

/**
 * When the player hits an entity, the negative effects go on the victim and the positive ones on
 * the player.
 */
public class PotionAttackScript extends ScriptTemplateSupport {
	public static final String SCRIPT_NAME = "PotionAttackScript";

	/**
	 * Keyed by effect id, so storing an id that is already there replaces its entry and level
	 * rather than doubling it.
	 */
	public static Map<Integer, PotionItem> positivePotionItems = new HashMap<Integer, PotionItem>();
	public static Map<Integer, PotionItem> negativePotionItems = new HashMap<Integer, PotionItem>();

	/**
	 * Effect length in ticks, taken as ms / 50: the starting 10000 ms gives 200 ticks.
	 */
	private static int durationTicks = 10000 / 50;

	/**
	 * An effect is either a buff on the player (type 1) or a hit effect on the victim (type 2), so
	 * adding it to one type drops it from the other.
	 */
	public static void removeConflictPotion(int type, int id) {
		// Type 1 clears the id from the negative map, and every other type clears it from the
		// positive map; removeConflictPotion(2, 7) removes id 7 from positivePotionItems and
		// leaves negativePotionItems untouched.
		if (type == 1) {
			negativePotionItems.remove(id);
		} else {
			positivePotionItems.remove(id);
		}
	}

	public static void changeDuration(int ms) {
		// Integer division: 3000 ms gives 60 ticks, 75 ms gives 1, and anything under 50 ms gives
		// 0.
		durationTicks = ms / 50;
	}

	public static void clearAllPotions() {
		positivePotionItems.clear();
		negativePotionItems.clear();
	}

	public static void clearAllNegativePotions() {
		negativePotionItems.clear();
	}

	public String getName() {
		return SCRIPT_NAME;
	}

	@Override
	public void attackHook(long attacker, long victim) {
		long playerEnt = ScriptManager.nativeGetPlayerEnt();
		// Hits by anything other than the player's own entity change nothing.
		if (attacker != playerEnt) return;
		for (PotionItem p : negativePotionItems.values()) {
			ScriptManager.nativeMobAddEffect(victim, p.id, durationTicks, p.level, false, true);
		}
		for (PotionItem p : positivePotionItems.values()) {
			// Positive effects go on playerEnt, not on the attacker argument; the check above
			// makes the two equal here.
			ScriptManager.nativeMobAddEffect(playerEnt, p.id, durationTicks, p.level, false, true);
		}
	}
}
