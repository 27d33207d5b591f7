package com.selbezo.pesdk.util;

/**
 * The installed game's version, as the launcher app found it.
 */
public class LauncherMcVersion {
}
