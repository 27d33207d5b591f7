/*
 * Process-wide singleton the launcher app talks to first. init hands the application context to
 * Utils, while the config and the extension are plain fields the app sets. The LauncherFunc,
 * LauncherFuncSpec and LauncherRuntime are each created on first request and reused after that, so
 * every caller shares the same three objects.
 */
package com.selbezo.pesdk.launcher;

import android.content.Context;

import com.selbezo.pesdk.launcher.impl.LauncherFuncImpl;
import com.selbezo.pesdk.launcher.impl.LauncherFuncSpecImpl;
import com.selbezo.pesdk.launcher.impl.LauncherRuntimeImpl;
import com.selbezo.pesdkb.mcpelauncher.Utils;

/**
 * The module's entry point for the launcher app: its configuration, its extension and the
 * LauncherFunc, LauncherFuncSpec and LauncherRuntime it hands out.
 */
public class LauncherManager {
    /**
     * Created when the class loads, so every getInstance call returns the same manager.
     */
    private static final LauncherManager instance = new LauncherManager();

    /**
     * Set by the launcher app: region 1 is domestic, 2 board (overseas).
     */
    public static class LauncherConfig {
        /**
         * Starts at 1; the example sets 2 before starting the game.
         */
        public int region = 1;
    }

    /**
     * Final and handed out by reference, so callers change the region on this very object.
     */
    private final LauncherConfig config = new LauncherConfig();
    private LauncherExtend launcherExtend;
    private LauncherFunc launcherFunc;
    private LauncherFuncSpec launcherFuncSpec;
    private LauncherRuntime launcherRuntime;

    public static LauncherManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the activity, so it stays valid after the
        // passed activity is destroyed.
        Utils.setContext(context.getApplicationContext());
    }

    public LauncherConfig getConfig() {
        return config;
    }

    public LauncherExtend getLauncherExtend() {
        // Null until setLauncherExtend is called.
        return launcherExtend;
    }

    public void setLauncherExtend(LauncherExtend launcherExtend) {
        this.launcherExtend = launcherExtend;
    }

    public synchronized LauncherFunc getLauncherFunc() {
        // synchronized makes concurrent first callers share one instance; later calls return it
        // unchanged.
        if (launcherFunc == null) launcherFunc = new LauncherFuncImpl();
        return launcherFunc;
    }

    public synchronized LauncherFuncSpec getLauncherFuncSpec() {
        if (launcherFuncSpec == null) launcherFuncSpec = new LauncherFuncSpecImpl();
        return launcherFuncSpec;
    }

    public synchronized LauncherRuntime getLauncherRuntime() {
        if (launcherRuntime == null) launcherRuntime = new LauncherRuntimeImpl();
        return launcherRuntime;
    }
}
