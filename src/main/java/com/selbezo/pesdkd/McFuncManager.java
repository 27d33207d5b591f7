/*
 * Declares one native toggle, setSprintRun, with its body in native code.
 */
package com.selbezo.pesdkd;

/**
 * Switches of the launcher's native hook in the game.
 */
public class McFuncManager {
	public static native void setSprintRun(boolean enabled);
}
