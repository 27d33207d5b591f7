/*
 * Holds one inventory stack: item id, count and damage.
 */
package com.selbezo.pesdk.mcfloat.model;

public class BagItem {
	public int id;
	public int count;
	public int damage;
}
