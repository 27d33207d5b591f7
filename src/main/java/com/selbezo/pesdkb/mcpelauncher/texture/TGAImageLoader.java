/*
 * Parses the 18-byte header, checks the format, skips the image id, then reads every pixel at once
 * and repacks it as an ARGB int. Rows are flipped unless the header marks the top origin.
 */
package com.selbezo.pesdkb.mcpelauncher.texture;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes the game's uncompressed true-colour TGA images (type 2, 24 or 32 bits).
 */
public class TGAImageLoader {
	public Bitmap load(InputStream in) throws IOException {
		DataInputStream data = new DataInputStream(in);
		byte[] header = new byte[18];
		data.readFully(header);
		int idLength = header[0] & 0xff;
		int colorMapType = header[1] & 0xff;
		int imageType = header[2] & 0xff;
		// Little-endian 16-bit fields, e.g. bytes 0x00 0x01 give 256.
		int width = (header[12] & 0xff) | (header[13] & 0xff) << 8;
		int height = (header[14] & 0xff) | (header[15] & 0xff) << 8;
		int depth = header[16] & 0xff;
		// Bit 5 of the descriptor byte means rows are stored top to bottom; otherwise the first
		// stored row is the bottom one.
		boolean topOrigin = (header[17] & 0x20) != 0;
		if (colorMapType != 0 || imageType != 2 || (depth != 24 && depth != 32)) {
			throw new IOException("unsupported TGA: type " + imageType + ", " + depth + " bits");
		}
		data.readFully(new byte[idLength]);
		int bytesPerPixel = depth / 8;
		byte[] pixels = new byte[width * height * bytesPerPixel];
		data.readFully(pixels);
		int[] argb = new int[width * height];
		for (int row = 0; row < height; row++) {
			// With a bottom origin and height 4, stored row 0 lands at y 3.
			int y = topOrigin ? row : height - 1 - row;
			for (int x = 0; x < width; x++) {
				int p = (row * width + x) * bytesPerPixel;
				// 24-bit pixels carry no alpha and become fully opaque.
				int alpha = bytesPerPixel == 4 ? pixels[p + 3] & 0xff : 0xff;
				// Stored byte order is blue, green, red, then alpha.
				argb[y * width + x] = alpha << 24 | (pixels[p + 2] & 0xff) << 16 | (pixels[p + 1] & 0xff) << 8 | (pixels[p] & 0xff);
			}
		}
		return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
	}
}
