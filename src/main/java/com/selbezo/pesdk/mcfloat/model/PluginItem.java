/*
 * Holds a plugin entry's id, icon name and subindex, texture and type.
 */
package com.selbezo.pesdk.mcfloat.model;

public class PluginItem {
	public int id;
	public String iconName;
	public int iconSubindex;
	public String texture;
	public int type;
}
