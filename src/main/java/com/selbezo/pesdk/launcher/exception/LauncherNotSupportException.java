package com.selbezo.pesdk.launcher.exception;

public class LauncherNotSupportException extends Exception {
    public LauncherNotSupportException(String message) {
        super(message);
    }
}
