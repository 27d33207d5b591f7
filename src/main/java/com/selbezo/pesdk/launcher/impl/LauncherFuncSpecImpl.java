/*
 * Declares this launcher's features on top of LauncherFuncSpecDefault: float window, skin, texture
 * and plugin support, including internal and external plugins, are switched on, while dwpkg
 * support is off.
 */
package com.selbezo.pesdk.launcher.impl;

import com.selbezo.pesdk.launcher.LauncherFuncSpec;

public class LauncherFuncSpecImpl extends LauncherFuncSpecDefault implements LauncherFuncSpec{
	@Override
	public boolean supportFloatWindow(){
		return true;
	}
	@Override
	public boolean supportSkin() {
		return true;
	}
	@Override
	public boolean supportTexture() {
		return true;
	}
	@Override
	public boolean supportPlugin() {
		return true;
	}

	@Override
	public boolean supportPluginInternal(){
		return true;
	}

	@Override
	public boolean supportPluginExternal() {
		return true;
	}
	
	@Override
	public boolean supportDwpkg(){
		return false;
	}
}
