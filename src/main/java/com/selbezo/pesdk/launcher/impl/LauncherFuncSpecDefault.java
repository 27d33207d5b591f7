/*
 * Abstract base implementing LauncherFuncSpec that adds nothing; subclasses supply every answer.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.launcher.LauncherFuncSpec;

public abstract class LauncherFuncSpecDefault implements LauncherFuncSpec {
}
