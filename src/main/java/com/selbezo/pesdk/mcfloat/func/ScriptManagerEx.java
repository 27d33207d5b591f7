/*
 * Fans each game event out to three built-in scripts, registered once in a static block, and skips
 * any that are disabled. It also holds the bag list and flag that McFloatFuncScript consumes on
 * its next tick. It switches user script files on and off through ScriptManager and wraps single
 * native calls for jump, mode, time, flight, level, GUI scale and field of view.
 */
package com.selbezo.pesdk.mcfloat.func;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.launcher.script.impl.McFloatFuncScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.launcher.script.impl.SprintRunScript;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the internal scripts on the game's events, switches script files, and makes the float
 * window's thin calls into the game.
 */
public class ScriptManagerEx {
	/**
	 * A LinkedHashMap keyed by getName: hooks run in registration order, and registering a second
	 * script under an existing name would replace the first in its original position.
	 */
	private static final Map<String, ScriptTemplateSupport> internalScripts = new LinkedHashMap<String, ScriptTemplateSupport>();

	/** The bag the float window wants; McFloatFuncScript writes it on the tick after the flag. */
	public static List<BagItem> userBagList = new ArrayList<BagItem>();
	public static boolean bagRefreshFlag = false;

	static {
		// Runs when the class is first used, so the scripts exist before any hook or enable call.
		// Of the two shown, McFloatFuncScript turns itself on in init, while PotionAttackScript
		// stays off until enableInternalScript is called with its name.
		addInternalScript(new SprintRunScript());
		addInternalScript(new PotionAttackScript());
		addInternalScript(new McFloatFuncScript());
	}

	private static void addInternalScript(ScriptTemplateSupport script) {
		// init runs before the name is read and the script is stored, so a script can set its
		// starting state there.
		script.init();
		internalScripts.put(script.getName(), script);
	}

	/**
	 * An unknown name does nothing.
	 */
	public static void enableInternalScript(String name, boolean enabled) {
		ScriptTemplateSupport script = internalScripts.get(name);
		if (script != null) script.setEnabled(enabled);
	}

	public static boolean isInternalScriptEnabled(String name) {
		ScriptTemplateSupport script = internalScripts.get(name);
		return script != null && script.isEnabled();
	}

	/**
	 * Relies on the static block having registered SprintRunScript under SCRIPT_NAME; that
	 * registration keeps this lookup from returning null.
	 */
	public static void dtResetSprintRunInternal() {
		((SprintRunScript) internalScripts.get(SprintRunScript.SCRIPT_NAME)).reset();
	}

	/**
	 * Each enabled script gets the tick in registration order; McFloatFuncScript uses it to apply
	 * queued moves, bag writes and revokes.
	 */
	public static void mobTick() {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.mobTick();
		}
	}

	public static void deathHook(long attacker, long victim) {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.deathHook(attacker, victim);
		}
	}

	public static void attackHook(long attacker, long victim) {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.attackHook(attacker, victim);
		}
	}

	public static void useItem(int x, int y, int z, int itemId, int blockId, int side, int itemDamage) {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.useItem(x, y, z, itemId, blockId, side, itemDamage);
		}
	}

	public static void destroyBlock(int x, int y, int z, int side) {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.destroyBlock(x, y, z, side);
		}
	}

	public static void explodeHook(long entity, float x, float y, float z, float power, boolean onFire) {
		for (ScriptTemplateSupport script : internalScripts.values()) {
			if (script.isEnabled()) script.explodeHook(entity, x, y, z, power, onFire);
		}
	}

	/**
	 * A failure to switch the file is printed and swallowed, so callers cannot tell it from
	 * success.
	 */
	public static void enableScript(String name) {
		try {
			ScriptManager.setEnabled(name, true);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void disableScript(String name) {
		try {
			ScriptManager.setEnabled(name, false);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void setUserBagList(List<BagItem> items) {
		// Keeps the caller's list itself, not a copy, so changes made to it before the next tick
		// are what McFloatFuncScript writes; set the list before setting bagRefreshFlag.
		userBagList = items;
	}

	public static void setBagRefreshFlag(boolean flag) {
		bagRefreshFlag = flag;
	}

	/**
	 * The 36 inventory slots as the game holds them now.
	 */
	public static List<BagItem> getGameBagList() {
		List<BagItem> items = new ArrayList<BagItem>();
		// Reads each slot by asking field 0 for the id, field 1 for the damage and field 2 for the
		// count; an empty slot still yields a BagItem, so the list always has 36 entries.
		for (int slot = 0; slot < 36; slot++) {
			BagItem item = new BagItem();
			item.id = ScriptManager.nativeGetSlotInventory(slot, 0);
			item.damage = ScriptManager.nativeGetSlotInventory(slot, 1);
			item.count = ScriptManager.nativeGetSlotInventory(slot, 2);
			items.add(item);
		}
		return items;
	}

	public static void dtPlayerJump() {
		// Axis 1 is y; 0.42 is the speed of a normal jump.
		ScriptManager.nativeSetVel(ScriptManager.nativeGetPlayerEnt(), 0.42f, 1);
	}

	/**
	 * Returns the native game type unchanged; DtItemInventory refuses to add items when it is 1.
	 */
	public static int dtGetGameMode() {
		return ScriptManagerD.nativeGetGameType();
	}

	public static void dtSetGameTime(int gameTime) {
		ScriptManager.nativeSetTime(gameTime);
	}

	public static void dtSetCanFly(boolean canFly) {
		ScriptManager.nativePlayerSetCanFly(canFly);
	}

	public static boolean dtGetCanFly() {
		return ScriptManager.nativePlayerCanFly();
	}

	public static void dtSetPlayerLevel(int level) {
		ScriptManager.nativePlayerSetLevel(level);
	}

	public static int dtGetPlayerLevel() {
		return ScriptManager.nativePlayerGetLevel();
	}

	public static void dtSetGuiScale(int size) {
		ScriptManagerD.nativeSetGuiScale(size);
	}

	public static int dtGetGuiScale() {
		return ScriptManagerD.nativeGetGuiScale();
	}

	public static void dtSetFov(float fov, boolean override) {
		ScriptManager.nativeSetFov(fov, override);
	}
}
