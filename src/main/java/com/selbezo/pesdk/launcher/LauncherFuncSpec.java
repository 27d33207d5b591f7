/*
 * Yes or no answers for each feature, read by the launcher before it offers one; LauncherManager
 * creates one instance lazily.
 */
package com.selbezo.pesdk.launcher;

/**
 * The features this module offers to the launcher app.
 */
public interface LauncherFuncSpec {
    boolean supportFloatWindow();

    boolean supportSkin();

    boolean supportTexture();

    boolean supportPlugin();

    boolean supportPluginInternal();

    boolean supportPluginExternal();

    boolean supportDwpkg();
}
