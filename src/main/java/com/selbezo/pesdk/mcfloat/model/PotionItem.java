/*
 * Holds a potion effect as a short id and level.
 */
package com.selbezo.pesdk.mcfloat.model;

public class PotionItem {
	public short id;
	public short level;
}
