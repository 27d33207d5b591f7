/*
 * Static switches shared across the float window code, all off or zero at start: whether to update
 * game time, the chosen time, and invincibility.
 */
package com.selbezo.pesdk.mcfloat.func;

public class McFloatSettings {
	public static boolean bUpdateGameTime = false;
	public static int nOptionGameTime = 0;
	public static boolean bOptionPlayerInvincible = false;
}
