/*
 * Formats a point as comma-joined floats, e.g. 1.0,2.5,3.0.
 */
package com.selbezo.pesdk.mcfloat.util;

public class McFloatUtil {
	public static String getLocationString(float x, float y, float z) {
		return x + "," + y + "," + z;
	}
}
