/*
 * Speeds up the player's horizontal movement by sampling position and pushing the player further
 * along the same path, driven from mobTick while enabled. After a 40-tick wait it runs a
 * three-tick cycle: sample a start point, let one tick pass, then move the player by 1.5 times the
 * x and z distance covered and start over. A player death seen by either deathHook overload, or
 * any setEnabled call, restarts the wait.
 */
package com.selbezo.pesdk.launcher.script.impl;

import com.selbezo.pesdk.launcher.script.ScriptTemplateSupport;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class SprintRunScript extends ScriptTemplateSupport {
	public static final String SCRIPT_NAME = "SprintRunScript";

	private static final int DELAY_TIME = 40;

	private boolean die = false;
	private int delay = DELAY_TIME;
	private int cycleTick = 1;

	private float x = 0.0F;
	private float startX = 0.0F;
	private float z = 0.0F;
	private float startZ = 0.0F;

	@Override
	public void init() {
		super.init();
	}

	public String getName() {
		return SCRIPT_NAME;
	}

	public void deathHook(int killerEntity, int deadEntity) {
		long playerEnt = ScriptManager.nativeGetPlayerEnt();
		if (deadEntity == playerEnt)
			this.die = true;
	}

	public void deathHook(long killerEntity, long deadEntity) {
		long playerEnt = ScriptManager.nativeGetPlayerEnt();
		if (deadEntity == playerEnt)
			this.die = true;
	}

	public void mobTick() {
		if (this.enabled) {
			// A death moves the player to the respawn point, so the cycle starts over with a
			// fresh sample instead of pushing by the jump.
			if (this.die) {
				this.die = false;
				reset();
			}
			if (this.delay > 0) {
				this.delay -= 1;
			} else {
				// cycleTick goes 1 → 3 on the sampling tick (raised here and again below), 3 → 4
				// on the next tick, and 4 → 1 when the push is applied, so each push scales two
				// ticks of travel.
				if (this.cycleTick == 1) {
					this.startX = ScriptManager.nativeGetPlayerLoc(0);
					this.startZ = ScriptManager.nativeGetPlayerLoc(2);
					this.cycleTick += 1;
				} else if (this.cycleTick == 4) {
					this.cycleTick = 1;
					this.x = (ScriptManager.nativeGetPlayerLoc(0) - this.startX);
					this.z = (ScriptManager.nativeGetPlayerLoc(2) - this.startZ);

					// For example, walking 0.4 blocks in x over those ticks adds a push of 0.6 in
					// x.
					this.x = ((float) (this.x * 1.5D));
					this.z = ((float) (this.z * 1.5D));

					long playerId = ScriptManager.nativeGetPlayerEnt();
					ScriptManager.nativeSetPositionRelative(playerId, this.x,
							0.0F, this.z);

					this.x = 0.0F;
					this.z = 0.0F;
				}
				if (this.cycleTick != 1) {
					this.cycleTick += 1;
				}
			}
		}
	}

	public void reset() {
		this.delay = DELAY_TIME;
		this.cycleTick = 1;
	}

	@Override
	public void setEnabled(boolean enabled) {
		reset();
		super.setEnabled(enabled);
	}

}
