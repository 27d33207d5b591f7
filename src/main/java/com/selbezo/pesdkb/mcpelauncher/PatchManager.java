/*
 * Helpers for joining strings and for typed toArray calls.
 */
package com.selbezo.pesdkb.mcpelauncher;

public class PatchManager {
	public static final String[] blankArray = new String[0];

	public static String join(String[] items, String separator) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < items.length; i++) {
			// The separator goes only between items: {a,b} with ; gives a;b, and an empty array
			// gives an empty string.
			if (i > 0) sb.append(separator);
			sb.append(items[i]);
		}
		return sb.toString();
	}
}
