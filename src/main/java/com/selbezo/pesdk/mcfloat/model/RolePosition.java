/*
 * Holds a destination point and a flag marking it updated.
 */
package com.selbezo.pesdk.mcfloat.model;

public class RolePosition {
	public float dest_x;
	public float dest_y;
	public float dest_z;
	public boolean updateFlag;
}
