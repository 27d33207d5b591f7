/*
 * Static state shared between callers and the game ticks: the line, cuboid, ball and music
 * settings, a stack of past buildings for revoking, and a queue of note block positions. The two
 * lists are only touched through synchronized static methods, so calls from different threads go
 * through one lock.
 */
package com.selbezo.pesdk.mcfloat.func;

import java.util.LinkedList;
import java.util.List;

/**
 * The building settings the float window sets, the history that revoking takes back, and the
 * note blocks waiting for the next game tick.
 */
public class DtBuilding {
	public static class BuildPoint {
		public int x;
		public int y;
		public int z;
	}

	public static int lineLength = 0;
	public static int lineInterval = 0;
	public static int lineVertical = 0;
	public static int lineDestroy = 0;
	public static int cuboidLength = 0;
	public static int cuboidWidth = 0;
	public static int cuboidHeight = 0;
	public static int cuboidType = 0;
	public static int ballRadius = 0;
	public static int ballType = 0;
	public static int musicData = 0;
	public static boolean allowMusic = false;
	/**
	 * McFloatFuncScript clears this after one revoke on its next tick.
	 */
	public static boolean requestRevokeBuildingOnce = false;

	/**
	 * Used as a stack: push adds at the front and poll takes from the front, so buildings are
	 * revoked newest first. After pushing A and then B, getLastBuilding returns B, then A, then
	 * null.
	 */
	private static final LinkedList<List<BuildPoint>> history = new LinkedList<List<BuildPoint>>();
	/**
	 * Used as a queue: add appends at the tail and poll takes the head, so note blocks come out in
	 * the order they were added.
	 */
	private static final LinkedList<BuildPoint> musicBoxes = new LinkedList<BuildPoint>();

	public static synchronized void addHistory(List<BuildPoint> his) {
		history.push(his);
	}

	/**
	 * Takes the newest building off the history; null when there is none.
	 */
	public static synchronized List<BuildPoint> getLastBuilding() {
		return history.poll();
	}

	public static synchronized void addMusicBoxPos(int x, int y, int z) {
		BuildPoint bp = new BuildPoint();
		bp.x = x;
		bp.y = y;
		bp.z = z;
		musicBoxes.add(bp);
	}

	/**
	 * Takes the oldest queued note block; null when there is none.
	 */
	public static synchronized BuildPoint getMusicBoxPos() {
		return musicBoxes.poll();
	}
}
