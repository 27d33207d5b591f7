package com.selbezo.pesdk.launcher.exception;

/**
 * A launcher job that this game version does not offer.
 */
public class LauncherNotSupportException extends Exception {
}
