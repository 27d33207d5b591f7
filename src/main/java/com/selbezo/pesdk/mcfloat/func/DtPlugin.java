/*
 * Contract for the plugin data the float window draws: a list of PluginItem entries, icon bitmaps
 * stored and read by integer key, and crafting shapes with ingredients kept per id.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.graphics.Bitmap;
import android.os.Handler;

import com.selbezo.pesdk.mcfloat.model.PluginItem;

import java.util.List;

/**
 * The plugin items the float window shows: their list, icons, names and crafting recipes.
 */
public interface DtPlugin {
	void cleanPluginList();

	void addPluginList(PluginItem pi);

	List<PluginItem> getPluginList();

	String getPluginName(int id);

	Bitmap getDrwId(Integer k);

	int getPluginDrwSize();

	void putDrwId(Integer k, Bitmap v);

	void loadPluginDrw(Handler jsRefreshHandler);

	void addPluginComposed(int id, String[] shape, int[] ingredients);

	String[] getPluginComposed(int id);
}
