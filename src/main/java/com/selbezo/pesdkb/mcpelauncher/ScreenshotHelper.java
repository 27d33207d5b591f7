/*
 * Writes a bitmap to disk as a PNG at the given path.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ScreenshotHelper {
	/**
	 * Saves the bitmap as a PNG file, making its folders.
	 */
	public static void saveScreenshotBitmap(Bitmap bmp, String path) {
		File file = new File(path);
		// Creates missing parent folders first; a bare file name has no parent and skips this.
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		try {
			OutputStream out = new FileOutputStream(file);
			try {
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
