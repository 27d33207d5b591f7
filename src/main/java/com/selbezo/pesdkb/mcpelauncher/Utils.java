/*
 * Holds one shared Context; getContext returns null until setContext runs.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.content.Context;

public class Utils {
	private static Context context;

	public static void setContext(Context ctx) {
		context = ctx;
	}

	public static Context getContext() {
		return context;
	}
}
