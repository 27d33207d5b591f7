/*
 * Keeps an in-memory map from entity id to max health and writes it as text into the current
 * world's folder, rewriting the whole file on each save. Entries stay across saves until a save is
 * made with exit set.
 */
package com.selbezo.pesdk.mcfloat.func;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Remembers the max health of the entities the launcher spawned, and saves it with the world.
 */
public class DtEntityBloodFunc {
	public static final String BLOOD_FILE = "entity_blood.txt";

	/**
	 * Insertion order is kept, so the file lists entities in the order they were first added;
	 * adding an entity again updates its health in place.
	 */
	private static final Map<Long, Integer> entities = new LinkedHashMap<Long, Integer>();

	public static synchronized void addNewEntity(long entity, int maxHealth) {
		entities.put(entity, maxHealth);
	}

	/**
	 * Writes one "entity:maxHealth" line for each remembered entity; on exit they are forgotten.
	 */
	public static synchronized void saveEntityToFile(boolean exit) {
		File folder = new File(DtContextHelper.getGameWorldDir());
		folder.mkdirs();
		try {
			// FileWriter truncates, so the file holds exactly the current map; entity 12345 with
			// health 40 is written as 12345:40.
			Writer out = new FileWriter(new File(folder, BLOOD_FILE));
			try {
				for (Map.Entry<Long, Integer> e : entities.entrySet()) {
					out.write(e.getKey() + ":" + e.getValue() + "\n");
				}
			} finally {
				out.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Cleared even when writing failed, so a failed save on exit loses the entries.
		if (exit) entities.clear();
	}
}
