/*
 * Common base for the built-in scripts. It holds the enabled flag that ScriptManagerEx checks
 * before every hook and a name that keys the script in its map. It also gives empty event hooks
 * for ticks, deaths, attacks, item use, block destroys and explosions.
 */
package com.selbezo.pesdk.launcher.script;

/**
 * Base of the internal scripts that ScriptManagerEx runs on the game's events. The hooks do
 * nothing here; each script overrides those it needs.
 */
public abstract class ScriptTemplateSupport {
	/**
	 * Starts false; ScriptManagerEx calls no hook on a script until it is enabled through init or
	 * setEnabled.
	 */
	protected boolean enabled;

	/**
	 * Called once by ScriptManagerEx before the script is stored, which is where a subclass may
	 * switch itself on.
	 */
	public void init() {
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public abstract String getName();

	public void mobTick() {
	}

	public void deathHook(long killerEntity, long deadEntity) {
	}

	public void attackHook(long attacker, long victim) {
	}

	public void useItem(int x, int y, int z, int itemId, int blockId, int side, int itemDamage) {
	}

	public void destroyBlock(int x, int y, int z, int side) {
	}

	public void explodeHook(long entity, float x, float y, float z, float power, boolean onFire) {
	}
}
