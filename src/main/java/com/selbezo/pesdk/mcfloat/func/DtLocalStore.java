/*
 * Stores one key and value in a properties file inside a given folder, creating the folder if
 * needed and keeping the keys already in the file.
 */
package com.selbezo.pesdk.mcfloat.func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * Values a world keeps for the launcher, in a properties file in the world's own folder.
 */
public class DtLocalStore {
	public static final String STORE_FILE = "launcher_store.properties";

	public static void setKeyVar(String dir, String key, String value) {
		File folder = new File(dir);
		folder.mkdirs();
		File file = new File(folder, STORE_FILE);
		Properties props = new Properties();
		try {
			// Existing keys are loaded first, so writing key b keeps an earlier key a, while
			// setting the same key again replaces its value.
			if (file.exists()) {
				InputStream in = new FileInputStream(file);
				try {
					props.load(in);
				} finally {
					in.close();
				}
			}
			props.setProperty(key, value);
			// The file is rewritten in full; an IOException at any step is printed and swallowed,
			// so the caller gets no sign of failure.
			OutputStream out = new FileOutputStream(file);
			try {
				props.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
