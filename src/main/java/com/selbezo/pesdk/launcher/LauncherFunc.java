/*
 * Launcher-side actions: start the game with its float window, which may throw
 * LauncherNotSupportException, report the newest supported game version, and keep the enabled
 * script set and the skin switch.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;

import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;

import java.util.Set;

/**
 * Launcher-side jobs of this game-version module, handed to the launcher app by LauncherManager.
 */
public interface LauncherFunc {
    void startMcWithFloatWindow(Activity activity) throws LauncherNotSupportException;

    String getSupportNewestGameVersion();

    void saveEnabledScripts(Set<String> enabledScripts);

    void clearEnabledScripts();

    String getPlayerSkin();

    void enableSkin(boolean bool);

    boolean isEnabledSkin();
}
