/*
 * Singleton that forwards screenshot events to whichever listener was set last, replacing any
 * earlier one.
 */
package com.selbezo.pesdk.launcher;

/**
 * Hands the module's events on to the listener the launcher app set, when there is one.
 */
public class LauncherEventDispatcher implements LauncherEventListener {
    private static final LauncherEventDispatcher instance = new LauncherEventDispatcher();

    private LauncherEventListener listener;

    public static LauncherEventDispatcher getInstance() {
        return instance;
    }

    public void setListener(LauncherEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScreenshotTaken(String filePath) {
        // With no listener, or after null was set, the event is dropped.
        if (listener != null) listener.onScreenshotTaken(filePath);
    }
}
