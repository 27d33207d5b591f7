package com.mojang.minecraftpe;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the game's world (the host program, not rebuilt here): the little state that the
 * launcher's natives reach, kept by the shadows beside this file. Tests and runs read it to see
 * what the jobs did; reset() lays out a new world with the local player in it.
 */
public class GameWorld {
	public static final int PLAYER_TYPE = 63;
	public static final int SLOTS = 36;

	public static class Entity {
		public int type;
		public float x, y, z;
		public float yaw;
		public float[] velocity = new float[3];
		public String name;
		/** Effect id to {duration, amplifier}. */
		public Map<Integer, int[]> effects = new HashMap<Integer, int[]>();
	}

	/** "x,y,z" to {id, data}; a note block keeps its note as its data. */
	public static Map<String, int[]> blocks;
	public static Map<Long, Entity> entities;
	public static long playerId;
	public static long nextEntityId;
	public static boolean canFly;
	public static int level;
	/** Each slot's {id, count, damage}. */
	public static int[][] slots;
	public static String[] customNames;
	public static int[][] enchants;
	public static int gameType;
	public static long time;
	public static int weather;
	public static float weatherDensity;
	public static int timeStop;
	public static int guiScale;
	public static boolean guiHidden;
	public static float fov;
	public static boolean fovOverride;
	public static int maxConnections;
	public static boolean fastAdd;
	public static boolean blockUpdatesForbidden;
	public static int dieFall;
	public static boolean throughWall;
	public static boolean flyButton;
	public static boolean invincible;
	public static float[] respawn;
	public static String[] commandBlockConfig;
	public static boolean remote;
	public static boolean sprintRunDoubleClick;
	public static boolean eventCancelled;
	public static List<Integer> playedNotes;
	/** "type:id:damage" to the game's name for it. */
	public static Map<String, String> itemNames;

	static {
		reset();
	}

	public static void reset() {
		blocks = new HashMap<String, int[]>();
		entities = new HashMap<Long, Entity>();
		nextEntityId = 1;
		Entity player = new Entity();
		player.type = PLAYER_TYPE;
		player.y = 64;
		player.name = "Steve";
		playerId = nextEntityId++;
		entities.put(playerId, player);
		canFly = false;
		level = 0;
		slots = new int[SLOTS][3];
		customNames = new String[SLOTS];
		enchants = new int[SLOTS][];
		gameType = 0;
		time = 0;
		weather = 0;
		weatherDensity = 0;
		timeStop = 0;
		guiScale = 2;
		guiHidden = false;
		fov = 70;
		fovOverride = false;
		maxConnections = 5;
		fastAdd = false;
		blockUpdatesForbidden = false;
		dieFall = 0;
		throughWall = false;
		flyButton = false;
		invincible = false;
		respawn = new float[3];
		commandBlockConfig = new String[0];
		remote = false;
		sprintRunDoubleClick = false;
		eventCancelled = false;
		playedNotes = new ArrayList<Integer>();
		itemNames = new HashMap<String, String>();
	}

	public static Entity player() {
		return entities.get(playerId);
	}

	public static int[] block(int x, int y, int z) {
		int[] b = blocks.get(x + "," + y + "," + z);
		return b == null ? new int[2] : b;
	}

	/**
	 * Puts a new entity into the world under the next free id and tells the launcher, as the
	 * game does.
	 */
	public static long spawn(int type, float x, float y, float z, String name) {
		Entity e = new Entity();
		e.type = type;
		e.x = x;
		e.y = y;
		e.z = z;
		e.name = name;
		long id = nextEntityId++;
		entities.put(id, e);
		ScriptManager.entityAddedCallback(id);
		return id;
	}

	/** The first empty slot, or -1 when the inventory is full. */
	public static int freeSlot() {
		for (int i = 0; i < SLOTS; i++) {
			if (slots[i][0] == 0) return i;
		}
		return -1;
	}
}
