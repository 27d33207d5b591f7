/*
 * Returns the external storage root path as a string when storage is mounted, and null otherwise.
 */
package com.selbezo.pesdk.archive.util;

import android.os.Environment;

public class SDHelperUtil {

	public static String getSDPath(){
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		return sdCardExist ? Environment.getExternalStorageDirectory().toString():null;
	}
	
	
}
