package com.mojang.minecraftpe;

import com.selbezo.pesdkd.McFuncManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native side behind McFuncManager (the launcher's hook into the game,
 * not rebuilt here): the sprint-run double click, kept in GameWorld.
 */
@Implements(value = McFuncManager.class, isInAndroidSdk = false)
public class ShadowMcFuncManager {

	@Implementation
	protected static void setSprintRun(boolean enabled) {
		GameWorld.sprintRunDoubleClick = enabled;
	}
}
