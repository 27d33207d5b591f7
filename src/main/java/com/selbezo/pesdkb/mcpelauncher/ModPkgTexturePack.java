/*
 * Keeps opened zip packages newest first and returns the first entry found for a path, so a
 * package added later shadows the same path in earlier ones.
 */
package com.selbezo.pesdkb.mcpelauncher;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The modpkg zips the launcher loaded; the game reads their files before its own.
 */
public class ModPkgTexturePack {
	private final List<ZipFile> packages = new ArrayList<ZipFile>();

	/**
	 * Throws an IOException when the file is no zip.
	 */
	public synchronized void addPackage(File file) throws IOException {
		// Inserting at index 0 is what makes the newest package win the lookup below.
		packages.add(0, new ZipFile(file));
	}

	/**
	 * The entry from the newest package that has it; null when none has.
	 */
	public synchronized InputStream getInputStream(String name) {
		for (ZipFile zip : packages) {
			ZipEntry entry = zip.getEntry(name);
			if (entry == null) continue;
			try {
				return zip.getInputStream(entry);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
