/*
 * A built-in script that acts on flags and data other code leaves in static fields. On each tick
 * it applies a pending player move from the shared RolePosition, writes the pending bag into the
 * inventory, and revokes the last building when asked. It clears each flag once done, so each
 * request happens once, and then calls the note block tick. On item use it runs the building
 * shapes and note blocks, on block destroy it passes the block to line removal, and on explosions
 * it cancels the game's handling while the explode ban is on.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;
import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.mcfloat.func.DtBuildingFunc;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.RolePosition;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.List;

/**
 * Carries out on the game's own thread what the float window asked for: the player's move, the
 * bag, building, revoking and the explosion ban.
 */
public class McFloatFuncScript extends ScriptTemplateSupport {
	public static final String SCRIPT_NAME = "McFloatFuncScript";

	/**
	 * Read on every explosion event; while it is true and this script is enabled, the event's
	 * default handling is cancelled.
	 */
	public static boolean enableExplodeForbidden = false;

	@Override
	public void init() {
		super.init();
		// The base class leaves enabled false, but this script starts on, so its ticks run without
		// anyone enabling it.
		this.enabled = true;
	}

	public String getName() {
		return SCRIPT_NAME;
	}

	@Override
	public void mobTick() {
		RolePosition rolePosition = LauncherRuntimeImpl.shareRolePosition();
		// The flag is cleared only after the move, so one request moves the player once even
		// though mobTick runs every tick.
		if (rolePosition.updateFlag) {
			ScriptManager.nativeSetPosition(ScriptManager.nativeGetPlayerEnt(),
					rolePosition.dest_x, rolePosition.dest_y, rolePosition.dest_z);
			rolePosition.updateFlag = false;
		}
		if (ScriptManagerEx.bagRefreshFlag) {
			List<BagItem> items = ScriptManagerEx.userBagList;
			// List index i goes to inventory slot i, from 0 upward; a null list writes nothing,
			// but the flag is still cleared below, so that request is dropped.
			for (int slot = 0; items != null && slot < items.size(); slot++) {
				BagItem item = items.get(slot);
				ScriptManager.nativeSetInventorySlot(slot, item.id, item.count, item.damage);
			}
			ScriptManagerEx.bagRefreshFlag = false;
		}
		// One revoke per request: the flag is cleared right after, so a second revoke needs the
		// flag set again.
		if (DtBuilding.requestRevokeBuildingOnce) {
			DtBuildingFunc.revokeBuilding();
			DtBuilding.requestRevokeBuildingOnce = false;
		}
		// Called on every tick, whatever the flags above say.
		DtBuildingFunc.buildMusicBoxTick();
	}

	@Override
	public void useItem(int x, int y, int z, int itemId, int blockId, int side, int itemDamage) {
		// All three shape builders run for an allowed item; which of them builds anything is left
		// to DtBuildingFunc.
		if (DtBuildingFunc.isAllowedItem(itemId)) {
			DtBuildingFunc.buildLine(x, y, z, itemId, blockId, side, itemDamage);
			DtBuildingFunc.buildCuboid(x, y, z, itemId, blockId, side, itemDamage);
			DtBuildingFunc.buildBall(x, y, z, itemId, blockId, side, itemDamage);
		}
		// 25 is the note block.
		if (itemId == 25) {
			// Checked apart from isAllowedItem, so a note block use reaches buildMusicBox whether
			// or not it is an allowed building item.
			DtBuildingFunc.buildMusicBox(x, y, z, itemId, blockId, side);
		}
	}

	@Override
	public void destroyBlock(int x, int y, int z, int side) {
		// Every destroyed block is passed on; DtBuildingFunc decides whether a line goes with it.
		DtBuildingFunc.destroyLine(x, y, z, side);
	}

	@Override
	public void explodeHook(long entity, float x, float y, float z, float power, boolean onFire) {
		if (enableExplodeForbidden) {
			// Tells the game to skip its own handling of this explosion event.
			ScriptManager.nativePreventDefault();
		}
	}
}
