/*
 * Resolves an icon name and index to a texture path by reading one atlas JSON through the game
 * activity. The file is read lazily inside the synchronized getTextureData, and only its
 * texture_data object is cached. getIcon then walks that object's textures value, which may be a
 * string, an array, or an object with a path. Every missing piece ends in null, never an
 * exception.
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import android.util.Log;

import com.mojang.minecraftpe.MainActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * One of the game's texture atlases (item_texture.json or terrain_texture.json): the texture
 * paths of its icons by name and index. Read through the game on first use.
 */
public class AtlasProvider {
	private final String jsonPath;
	/**
	 * Stays null until a read succeeds, so a failed or early read is retried on the next lookup.
	 */
	private JSONObject textureData;

	/** Textures added to the atlas: each a {name, path} pair. */
	public List<String[]> addedTextureNames = new ArrayList<String[]>();

	public AtlasProvider(String jsonPath) {
		this.jsonPath = jsonPath;
	}

	private synchronized JSONObject getTextureData() {
		// Both the holder and the activity it returns may be null before the game starts; then
		// null is returned and nothing is cached.
		if (textureData == null && MainActivity.currentMainActivity != null && MainActivity.currentMainActivity.get() != null) {
			try {
				InputStream is = MainActivity.currentMainActivity.get().getInputStreamForAsset(jsonPath);
				// A missing asset returns null without caching anything.
				if (is == null) return null;
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int count;
				// Copies the whole stream in 4096-byte chunks, since the JSON parser needs the
				// full text.
				while ((count = is.read(buffer)) != -1) {
					bytes.write(buffer, 0, count);
				}
				is.close();
				textureData = new JSONObject(bytes.toString("UTF-8")).getJSONObject("texture_data");
			} catch (Exception e) {
				Log.d("Mc/Launcher", "[AtlasProvider] fail to read " + jsonPath + ": " + e);
			}
		}
		return textureData;
	}

	/**
	 * The texture path of the icon: a plain string for index 0, or the index-th of an array (an
	 * object gives its path); null when the atlas has none.
	 */
	public String getIcon(String name, int index) {
		JSONObject data = getTextureData();
		JSONObject entry = data == null ? null : data.optJSONObject(name);
		if (entry == null) return null;
		// Examples: textures "a" gives a for index 0 only; textures ["a",{"path":"b"}] gives b for
		// index 1; an index past the array's end gives null.
		Object textures = entry.opt("textures");
		if (textures instanceof JSONArray) {
			textures = ((JSONArray) textures).opt(index);
		} else if (index != 0) {
			return null;
		}
		if (textures instanceof JSONObject) {
			textures = ((JSONObject) textures).opt("path");
		}
		return textures instanceof String ? (String) textures : null;
	}
}
