/*
 * Robolectric shadow that replaces ScriptManager's natives with reads and writes of GameWorld's
 * static fields. A native given an entity id not in GameWorld.entities returns 0 or does nothing,
 * and nativeRemoveEntity calls ScriptManager.entityRemovedCallback only for an entity it actually
 * removed. Inventory natives index GameWorld.slots, whose entries are {id, count, damage}, so
 * nativeGetSlotInventory maps what 1 to s[2] and any other non-zero what to s[1].
 */
package com.mojang.minecraftpe;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side behind ScriptManager's natives (the launcher's hook into
 * the game, not rebuilt here): each native reads or changes GameWorld.
 */
@Implements(value = ScriptManager.class, isInAndroidSdk = false)
public class ShadowScriptManager {

	@Implementation
	protected static long nativeGetPlayerEnt() {
		return GameWorld.playerId;
	}

	@Implementation
	protected static float nativeGetPlayerLoc(int coord) {
		return nativeGetEntityLoc(GameWorld.playerId, coord);
	}

	@Implementation
	protected static void nativeSetPositionRelative(long entity, float x, float y, float z) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e == null) return;
		e.x += x;
		e.y += y;
		e.z += z;
	}

	@Implementation
	protected static void nativeSetTile(int x, int y, int z, int id, int damage) {
		String key = x + "," + y + "," + z;
		if (id == 0) {
			GameWorld.blocks.remove(key);
		} else {
			GameWorld.blocks.put(key, new int[] {id, damage});
		}
	}

	@Implementation
	protected static float nativeGetYaw(long entity) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		return e == null ? 0 : e.yaw;
	}

	@Implementation
	protected static boolean nativeLevelIsRemote() {
		return GameWorld.remote;
	}

	@Implementation
	protected static void nativeMobAddEffect(long entity, int id, int duration, int amplifier, boolean ambient, boolean showParticles) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e != null) e.effects.put(id, new int[] {duration, amplifier});
	}

	@Implementation
	protected static void nativeMobRemoveEffect(long entity, int id) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e != null) e.effects.remove(id);
	}

	@Implementation
	protected static void nativeMobRemoveAllEffects(long entity) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e != null) e.effects.clear();
	}

	@Implementation
	protected static int nativeGetEntityTypeId(long entity) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		return e == null ? 0 : e.type;
	}

	@Implementation
	protected static void nativeRemoveEntity(long entity) {
		if (GameWorld.entities.remove(entity) != null) {
			ScriptManager.entityRemovedCallback(entity);
		}
	}

	@Implementation
	protected static float nativeGetEntityLoc(long entity, int coord) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e == null) return 0;
		return coord == 0 ? e.x : coord == 1 ? e.y : e.z;
	}

	@Implementation
	protected static void nativeSetPosition(long entity, float x, float y, float z) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e == null) return;
		e.x = x;
		e.y = y;
		e.z = z;
	}

	@Implementation
	protected static void nativeSetTime(long time) {
		GameWorld.time = time;
	}

	@Implementation
	protected static void nativePlayerSetCanFly(boolean canFly) {
		GameWorld.canFly = canFly;
	}

	@Implementation
	protected static boolean nativePlayerCanFly() {
		return GameWorld.canFly;
	}

	@Implementation
	protected static void nativeSetVel(long entity, float vel, int axis) {
		GameWorld.Entity e = GameWorld.entities.get(entity);
		if (e != null) e.velocity[axis] = vel;
	}

	@Implementation
	protected static void nativePlayerSetLevel(int level) {
		GameWorld.level = level;
	}

	@Implementation
	protected static int nativePlayerGetLevel() {
		return GameWorld.level;
	}

	@Implementation
	protected static void nativeSetFov(float fov, boolean override) {
		GameWorld.fov = fov;
		GameWorld.fovOverride = override;
	}

	@Implementation
	protected static void nativePreventDefault() {
		GameWorld.eventCancelled = true;
	}

	@Implementation
	protected static int nativeGetSlotInventory(int slot, int what) {
		// what: 0 id, 1 damage, 2 count.
		int[] s = GameWorld.slots[slot];
		return what == 0 ? s[0] : what == 1 ? s[2] : s[1];
	}

	@Implementation
	protected static void nativeSetInventorySlot(int slot, int id, int count, int damage) {
		GameWorld.slots[slot] = new int[] {id, count, damage};
	}

	@Implementation
	protected static void nativeAddItemInventory(int id, int count, int damage) {
		int slot = GameWorld.freeSlot();
		if (slot >= 0) GameWorld.slots[slot] = new int[] {id, count, damage};
	}
}
