/*
 * Abstract base implementing LauncherFunc that adds nothing; subclasses supply every method.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.launcher.LauncherFunc;

public abstract class LauncherFuncDefault implements LauncherFunc {
}
