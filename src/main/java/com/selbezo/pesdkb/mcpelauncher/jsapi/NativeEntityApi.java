/*
 * Copies the shared entity id list into a primitive array.
 */
package com.selbezo.pesdkb.mcpelauncher.jsapi;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

public class NativeEntityApi {
	public static long[] getAll() {
		// Holding the list's own lock keeps the size and the gets consistent while other threads
		// add or remove entities.
		synchronized (ScriptManager.allentities) {
			long[] all = new long[ScriptManager.allentities.size()];
			for (int i = 0; i < all.length; i++) {
				all[i] = ScriptManager.allentities.get(i);
			}
			return all;
		}
	}
}
