/*
 * Robolectric shadow that replaces ScriptManagerD's natives with reads and writes of GameWorld's
 * static fields. The location, position and note-block natives hand off to ShadowScriptManager, so
 * both shadows work on one world; a note block becomes tile 25 with the note as its data. Both
 * spawn natives go through GameWorld.spawn, which takes the next id and calls
 * ScriptManager.entityAddedCallback; the array form reads the type from properties[0] and places
 * the entity at the player's position. An enchanted item fills the first free slot and is dropped
 * when freeSlot returns -1.
 */
package com.mojang.minecraftpe;

import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side behind ScriptManagerD's natives (the launcher's hook into
 * the game, not rebuilt here): each native reads or changes GameWorld.
 */
@Implements(value = ScriptManagerD.class, isInAndroidSdk = false)
public class ShadowScriptManagerD {

	@Implementation
	protected static void nativeSetGameType(int type) {
		GameWorld.gameType = type;
	}

	@Implementation
	protected static int nativeGetGameType() {
		return GameWorld.gameType;
	}

	@Implementation
	protected static void nativeSetReSpawnPos(float x, float y, float z) {
		GameWorld.respawn = new float[] {x, y, z};
	}

	@Implementation
	protected static int nativeGetReSpawnPos(int coord) {
		return (int) GameWorld.respawn[coord];
	}

	@Implementation
	protected static void nativeSetInvinciable(boolean invincible) {
		GameWorld.invincible = invincible;
	}

	@Implementation
	protected static void nativeSetEnableDieFall(int enabled) {
		GameWorld.dieFall = enabled;
	}

	@Implementation
	protected static int nativeGetEnableDieFall() {
		return GameWorld.dieFall;
	}

	@Implementation
	protected static void nativeAddEnchantItemInventory(int id, int count, int damage, int[] enchants, int enchantCount, String customName) {
		int slot = GameWorld.freeSlot();
		if (slot < 0) return;
		GameWorld.slots[slot] = new int[] {id, count, damage};
		int[] kept = new int[enchantCount];
		System.arraycopy(enchants, 0, kept, 0, enchantCount);
		GameWorld.enchants[slot] = kept;
		GameWorld.customNames[slot] = customName;
	}

	@Implementation
	protected static void nativeSetWeather(int weatherId, float density) {
		GameWorld.weather = weatherId;
		GameWorld.weatherDensity = density;
	}

	@Implementation
	protected static boolean nativeGetGuiHideStatus() {
		return GameWorld.guiHidden;
	}

	@Implementation
	protected static void nativeSetThroughWall(boolean open) {
		GameWorld.throughWall = open;
	}

	@Implementation
	protected static void nativeEnableFlyButton(boolean show) {
		GameWorld.flyButton = show;
	}

	@Implementation
	protected static void nativeSetInventoryCustomName(int slot, String name) {
		GameWorld.customNames[slot] = name;
	}

	@Implementation
	protected static String nativeGetInventoryCustomName(int slot) {
		return GameWorld.customNames[slot];
	}

	@Implementation
	protected static void nativeSetTimeStop(int stop) {
		GameWorld.timeStop = stop;
	}

	@Implementation
	protected static long nativeSpawnEntityWithProperties(float x, float y, float z, int type, String skinPath, String name, int maxHealth, int[] baseArgs, int[] optionArgs, int isBaby, int isWither, int isTamed) {
		return GameWorld.spawn(type, x, y, z, name);
	}

	@Implementation
	protected static long nativeSpawnEntityWithProperties(Object[] properties, int[] armorTypeArray, Object[] armorEnchantTypeIdArray, int[] equipmentTypeArray, int[] equipmentEnchantCountArray) {
		// The entity's type comes first in its properties; it appears where the player stands.
		GameWorld.Entity p = GameWorld.player();
		return GameWorld.spawn(((Number) properties[0]).intValue(), p.x, p.y, p.z, null);
	}

	@Implementation
	protected static void nativeSetMaxConnection(int max) {
		GameWorld.maxConnections = max;
	}

	@Implementation
	protected static int nativeGetServerMaxConnection() {
		return GameWorld.maxConnections;
	}

	@Implementation
	protected static void nativeSetFastAddItem(boolean fastAdd) {
		GameWorld.fastAdd = fastAdd;
	}

	@Implementation
	protected static String nativeGettransmute(String transmuteType, int id, int damage) {
		return GameWorld.itemNames.get(transmuteType + ":" + id + ":" + damage);
	}

	@Implementation
	protected static void nativePlayNoteBlock(int boxId) {
		GameWorld.playedNotes.add(boxId);
	}

	@Implementation
	protected static String[] nativeGetCommandBlockConfig() {
		return GameWorld.commandBlockConfig;
	}

	@Implementation
	protected static int nativeSetCommandBlockConfig(String params) {
		GameWorld.commandBlockConfig = params.split(",");
		return GameWorld.commandBlockConfig.length;
	}

	@Implementation
	protected static float nativeGetGUIscale() {
		return GameWorld.guiScale;
	}

	@Implementation
	protected static String nativeGetPlayerName(long entity) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		return e == null ? null : e.name;
	}

	@Implementation
	protected static float nativeGetEntityLoc(long entity, int coord) {
		return ShadowScriptManager.nativeGetEntityLoc(entity, coord);
	}

	@Implementation
	protected static void nativeSetPosition(long entity, float x, float y, float z) {
		ShadowScriptManager.nativeSetPosition(entity, x, y, z);
	}

	@Implementation
	protected static void nativeForbidBlockUpdate(boolean forbid) {
		GameWorld.blockUpdatesForbidden = forbid;
	}

	@Implementation
	protected static void nativeSetNoteBlock(int x, int y, int z, int note) {
		ShadowScriptManager.nativeSetTile(x, y, z, 25, note);
	}

	@Implementation
	protected static void nativeSetGuiScale(int scale) {
		GameWorld.guiScale = scale;
	}

	@Implementation
	protected static int nativeGetGuiScale() {
		return GameWorld.guiScale;
	}
}
