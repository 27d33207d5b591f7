/*
 * Each hook receives the game activity itself; the example's hooks only print its class name.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;

/**
 * Set by the launcher app; McLauncherActivity calls it around its own creation and destruction.
 */
public interface LauncherExtend {
    void beforeCreateActivity(Activity activity);

    void afterCreateActivity(Activity activity);

    void afterDestroyActivity(Activity activity);
}
