/*
 * Callback the launcher app supplies to learn a screenshot's file path.
 */
package com.selbezo.pesdk.launcher;

public interface LauncherEventListener {
    void onScreenshotTaken(String filePath);
}
