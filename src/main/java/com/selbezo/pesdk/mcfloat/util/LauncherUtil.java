/*
 * Picks one of two SharedPreferences sets through the context kept in Utils: type 0 is the default
 * set, any other type is the private launcher_prefs file.
 */
package com.selbezo.pesdk.mcfloat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.selbezo.pesdkb.mcpelauncher.Utils;

public class LauncherUtil {
	/**
	 * Set 0 is the application's default preferences; any other type is the launcher's own file.
	 */
	public static SharedPreferences getPrefs(int type) {
		// Utils.setContext must have run first, or this context is null.
		Context context = Utils.getContext();
		if (type == 0) {
			return PreferenceManager.getDefaultSharedPreferences(context);
		}
		return context.getSharedPreferences("launcher_prefs", Context.MODE_PRIVATE);
	}
}
