/*
 * Places blocks around a block the player has targeted, for building helpers, and takes every
 * shape setting from DtBuilding's static fields. buildLine, buildCuboid and buildBall each
 * register a new point list with DtBuilding.addHistory and append each coordinate they set, so
 * revokeBuilding can later turn the points from DtBuilding.getLastBuilding to air. destroyLine
 * walks the same line path as buildLine but sets tile 0 and records nothing. Note-block placement
 * happens in two steps: buildMusicBox queues the target cell, and buildMusicBoxTick later applies
 * DtBuilding.musicData to the queued cells.
 */
package com.selbezo.pesdk.mcfloat.func;

import android.util.Log;

import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import java.util.ArrayList;
import java.util.List;

public class DtBuildingFunc {
	/**
	 * Only ids below 256 pass, by a plain range test with no lookup.
	 */
	public static boolean isAllowedItem(int itemId) {
		return itemId < 256;
	}
	
	private static void recordPoint(List<DtBuilding.BuildPoint> his,int x,int y,int z) {
		DtBuilding.BuildPoint bp = new DtBuilding.BuildPoint();
		bp.x = x;
		bp.y = y;
		bp.z = z;
		his.add(bp);
	}
	
	public static void revokeBuilding() {
		Log.d("Mc/Launcher", "[DtBuildingFunc] enter revokeBuilding..." );
		List<DtBuilding.BuildPoint> list = DtBuilding.getLastBuilding();
		if (list == null || list.size() == 0) return;
		
		// The try wraps the whole loop, so the first exception ends the undo and the remaining
		// points keep their blocks; an empty or missing history returns before this.
		try {
			for (DtBuilding.BuildPoint p : list) {
				ScriptManager.nativeSetTile(p.x, p.y, p.z, 0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.d("Mc/Launcher", "[DtBuildingFunc] finish revokeBuilding..." );
	}
	
	public static void destroyLine(int x,int y,int z,int side) {
		// A zero length or a zero lineDestroy disables clearing. The clicked cell itself is left
		// alone, only the count cells stepped away from it are cleared, and side is not used.
		if (DtBuilding.lineLength == 0 || DtBuilding.lineDestroy == 0) return;
		long playerId = ScriptManager.nativeGetPlayerEnt();
        float yaw = ScriptManager.nativeGetYaw(playerId);
        // Java's % keeps the sign of the dividend, so adding 360 and taking % again maps any yaw
        // into [0, 360); for example -90 becomes 270.
        yaw = ((yaw % 360) + 360) % 360;
        
        int drx = 1;  // 根据朝向确定x、z方向的步进
        int drz = 1;
        // The circle is split into eight 45-degree sectors centred on multiples of 45, each giving
        // a unit step in x and z; yaw 270 steps (+1, 0), yaw 0 steps (0, +1), yaw 225 steps (+1,
        // -1).
        if (yaw > 157.5 && yaw <= 202.5) {
        	drx = 0;
        	drz = -1;
        } else if (yaw > 202.5 && yaw <= 247.5) {
        	drx = 1;
        	drz = -1;
        } else if (yaw > 247.5 && yaw <= 292.5) {
        	drx = 1;
        	drz = 0;
        } else if (yaw > 292.5 && yaw <= 337.5) {
        	drx = 1;
        	drz = 1;
        } else if (yaw > 337.5 || yaw <= 22.5) {
        	drx = 0;
        	drz = 1;
        } else if (yaw > 22.5 && yaw <= 67.5) {
        	drx = -1;
        	drz = 1;
        } else if (yaw > 67.5 && yaw <= 112.5) {
        	drx = -1;
        	drz = 0;
        } else if (yaw > 112.5 && yaw <= 157.5) {
        	drx = -1;
        	drz = -1;
        }
        
        // Tile id 0 makes each set call below clear its cell.
        int itemId = 0;
		
		int xx = x;
		int yy = y;
		int zz = z;
		
		// inc is the spacing between set cells, at least 1 even for a negative interval, and count
		// is how many cells follow the start, one fewer when the length divides evenly. Length 10
		// with interval 1 gives inc 2 and count 5 - 1 = 4; length 7 gives count 3.
		int inc = Math.max(1, DtBuilding.lineInterval + 1);
		int count = DtBuilding.lineLength / inc;
		if (DtBuilding.lineLength % inc <= 0) count--;
		Log.d("Mc/Launcher", "[DtBuildingFunc] inc=" + inc + ", itemId=" + itemId + ", count=" + count);
		// lineVertical 1 steps upward, any other positive value steps downward, and zero or less
		// follows the facing direction horizontally.
		if (DtBuilding.lineVertical > 0) {
			int sign = 1;
			if (DtBuilding.lineVertical != 1) sign = -1;
			for (int i=0;i<count;i++) {
				yy += sign * inc;
				ScriptManager.nativeSetTile(x, yy, z, itemId, 0);
			}
		} else {
			for (int i=0;i<count;i++) {
				xx += drx * inc;
				zz += drz * inc;
				ScriptManager.nativeSetTile(xx, yy, zz, itemId, 0);
			}
		}
		Log.d("Mc/Launcher", "finish to destroy line!");
	}
	
	public static void buildLine(int x,int y,int z,int itemId,int blockId,int side,int itemDamage) {
		// Returns without touching history when the hand is empty or the length is zero.
		if (itemId == 0 || DtBuilding.lineLength == 0) return;
		

		// 记录本次建筑操作点
		List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
		// The list is handed to DtBuilding before any point is added, and every point appended
		// below goes into this same list object.
		DtBuilding.addHistory(his);
		
	    // Faces 0 to 5 move the start to the neighbour on that face (lower y, higher y, -z, +z,
	    // -x, +x); any other side value keeps the clicked cell.
	    switch (side) {
		    case 0:
		      y--;
		      break;
		    case 1:
		      y++;
		      break;
		    case 2:
		      z--;
		      break;
		    case 3:
		      z++;
		      break;
		    case 4:
		      x--;
		      break;
		    case 5:
		      x++;
		  }
	    // The start cell is recorded for undo but is not set by this method.
	    recordPoint(his, x, y, z);
		
		long playerId = ScriptManager.nativeGetPlayerEnt();
        float yaw = ScriptManager.nativeGetYaw(playerId);
        yaw = ((yaw % 360) + 360) % 360;
        
        int drx = 1;  // 根据朝向确定x、z方向的步进
        int drz = 1;
        if (yaw > 157.5 && yaw <= 202.5) {
        	drx = 0;
        	drz = -1;
        } else if (yaw > 202.5 && yaw <= 247.5) {
        	drx = 1;
        	drz = -1;
        } else if (yaw > 247.5 && yaw <= 292.5) {
        	drx = 1;
        	drz = 0;
        } else if (yaw > 292.5 && yaw <= 337.5) {
        	drx = 1;
        	drz = 1;
        } else if (yaw > 337.5 || yaw <= 22.5) {
        	drx = 0;
        	drz = 1;
        } else if (yaw > 22.5 && yaw <= 67.5) {
        	drx = -1;
        	drz = 1;
        } else if (yaw > 67.5 && yaw <= 112.5) {
        	drx = -1;
        	drz = 0;
        } else if (yaw > 112.5 && yaw <= 157.5) {
        	drx = -1;
        	drz = -1;
        }
		
		int xx = x;
		int yy = y;
		int zz = z;
		
		int inc = Math.max(1, DtBuilding.lineInterval + 1);
		int count = DtBuilding.lineLength / inc;
		if (DtBuilding.lineLength % inc <= 0) count--;
		Log.d("Mc/Launcher", "[DtBuildingFunc] inc=" + inc + ", itemId=" + itemId + ", count=" + count);
		if (DtBuilding.lineVertical > 0) {
			int sign = 1;
			if (DtBuilding.lineVertical != 1) sign = -1;
			for (int i=0;i<count;i++) {
				yy += sign * inc;
				ScriptManager.nativeSetTile(x, yy, z, itemId, itemDamage);
				recordPoint(his, x, yy, z);
			}
		} else {
			for (int i=0;i<count;i++) {
				xx += drx * inc;
				zz += drz * inc;
				ScriptManager.nativeSetTile(xx, yy, zz, itemId, itemDamage);
				recordPoint(his, xx, yy, zz);
			}
		}
		Log.d("Mc/Launcher", "finish to build line!");
	}
	
	public static void buildCuboid(int x,int y,int z,int itemId,int blockId,int side,int itemDamage) {
		if (itemId == 0) return;
		
		int xLen = DtBuilding.cuboidLength;
		int yLen = DtBuilding.cuboidHeight;
		int zLen = DtBuilding.cuboidWidth;
		// Nothing is recorded when any dimension is not positive or when type is 0.
		if (xLen <= 0 || zLen <= 0 || yLen <= 0) return;
		
		int type = DtBuilding.cuboidType;
		if (type == 0) return;
		Log.d("Mc/Launcher", "[DtBuildingFunc] type=" + type + ", xLen=" + xLen + ", yLen=" + yLen + ", zLen=" + zLen);
		
		// 记录本次建筑操作点
		List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
		DtBuilding.addHistory(his);

		if (itemId != 0) {
		      switch (side) {
			      case 0:
			        y--;
			        break;
			      case 1:
			        y++;
			        break;
			      case 2:
			        z--;
			        break;
			      case 3:
			        z++;
			        break;
			      case 4:
			        x--;
			        break;
			      case 5:
			        x++;
			  }
		}
	    recordPoint(his, x, y, z);
		// mx, my and mz are the inclusive far corners; a length of 3 from x = 10 gives mx = 12.
		int mx = x + xLen - 1;
		int my = y + yLen - 1;
		int mz = z + zLen - 1;
		
		// Type 1 fills every cell, xLen * yLen * zLen of them.
		if (type == 1) {
			for (int yy=0;yy<yLen;yy++) {
				for (int zz=0;zz<zLen;zz++) {
					for (int xx=0;xx<xLen;xx++) {
						ScriptManager.nativeSetTile(x + xx, y + yy, z + zz, itemId, itemDamage);
						recordPoint(his, x + xx, y + yy, z + zz);
					}
				}
			}
		} else if (type == 2) {
			// Type 2 sets the six faces in pairs, so cells on shared edges are set and recorded
			// more than once: a 3x3x3 shell makes 54 set calls for 26 distinct cells, and the
			// history holds the duplicates.
			for (int yy=0;yy<yLen;yy++) {
				for (int zz=0;zz<zLen;zz++) {
					ScriptManager.nativeSetTile(x, y+yy, z+zz, itemId, itemDamage);
					recordPoint(his, x, y+yy, z+zz);
					ScriptManager.nativeSetTile(mx, y+yy, z+zz, itemId, itemDamage);
					recordPoint(his, mx, y+yy, z+zz);
				}
			}
			for (int xx=0;xx<xLen;xx++) {
				for (int zz=0;zz<zLen;zz++) {
					ScriptManager.nativeSetTile(x+xx, y, z+zz, itemId, itemDamage);
					recordPoint(his, x+xx, y, z+zz);
					ScriptManager.nativeSetTile(x+xx, my, z+zz, itemId, itemDamage);
					recordPoint(his, x+xx, my, z+zz);
				}
			}
			for (int xx=0;xx<xLen;xx++) {
				for (int yy=0;yy<yLen;yy++) {
					ScriptManager.nativeSetTile(x+xx, y+yy, z, itemId, itemDamage);
					recordPoint(his, x+xx, y+yy, z);
					ScriptManager.nativeSetTile(x+xx, y+yy, mz, itemId, itemDamage);
					recordPoint(his, x+xx, y+yy, mz);
				}
			}
		} else if (type == 3) {
			// Type 3 draws only the twelve edges, four per axis, with each corner set once per
			// axis. Any other type value still gets its history list and start point but no
			// blocks.
			for (int yy=0;yy<yLen;yy++) {
				ScriptManager.nativeSetTile(x, y+yy, z, itemId, itemDamage);
				recordPoint(his, x, y+yy, z);
				ScriptManager.nativeSetTile(mx, y+yy, z, itemId, itemDamage);
				recordPoint(his, mx, y+yy, z);
				ScriptManager.nativeSetTile(x, y+yy, mz, itemId, itemDamage);
				recordPoint(his, x, y+yy, mz);
				ScriptManager.nativeSetTile(mx, y+yy, mz, itemId, itemDamage);
				recordPoint(his, mx, y+yy, mz);
			}
			for (int zz=0;zz<zLen;zz++) {
				ScriptManager.nativeSetTile(x, y, z+zz, itemId, itemDamage);
				recordPoint(his, x, y, z+zz);
				ScriptManager.nativeSetTile(mx, y, z+zz, itemId, itemDamage);
				recordPoint(his, mx, y, z+zz);
				ScriptManager.nativeSetTile(x, my, z+zz, itemId, itemDamage);
				recordPoint(his, x, my, z+zz);
				ScriptManager.nativeSetTile(mx, my, z+zz, itemId, itemDamage);
				recordPoint(his, mx, my, z+zz);
			}
			for (int xx=0;xx<xLen;xx++) {
				ScriptManager.nativeSetTile(x+xx, y, z, itemId, itemDamage);
				recordPoint(his, x+xx, y, z);
				ScriptManager.nativeSetTile(x+xx, my, z, itemId, itemDamage);
				recordPoint(his, x+xx, my, z);
				ScriptManager.nativeSetTile(x+xx, y, mz, itemId, itemDamage);
				recordPoint(his, x+xx, y, mz);
				ScriptManager.nativeSetTile(x+xx, my, mz, itemId, itemDamage);
				recordPoint(his, x+xx, my, mz);
			}
		}
		Log.d("Mc/Launcher", "[DtBuildingFunc] finish to build cuboid!");
	}
	
	public static void buildBall(int x,int y,int z,int itemId,int blockId,int side,int itemDamage) {
		if (itemId == 0) return;
		
		int radius = DtBuilding.ballRadius;
		int type = DtBuilding.ballType;
		Log.d("Mc/Launcher", "[DtBuildingFunc] buildBall , radius=" + radius + ", type=" + type);
		if (radius <= 0 || type <= 0) return;

		// 记录本次建筑操作点
		List<DtBuilding.BuildPoint> his = new ArrayList<DtBuilding.BuildPoint>();
		DtBuilding.addHistory(his);

		// The centre sits radius blocks above the start cell and half a block into each axis, so
		// the scan runs upward from y and across from x - radius and z - radius; side is not
		// applied. Each cell is measured from its integer coordinates to that centre.
		float cx = x + 0.5f;
		float cy = y + radius + 0.5f;
		float cz = z + 0.5f;
		// len is the 2 * radius + 1 cells per axis. outerSq and innerSq are squared radii,
		// compared with each cell's squared distance so no square root is needed.
		float len = radius * 2 + 1;
		int outerSq = radius * radius;
		int innerSq = (radius - 1) * (radius - 1);

		if (type == 1) {  // 实心球
			int sx = x - radius;
			int sy = y;
			int sz = z - radius;
			for (int yy=0;yy<len;yy++) {
				for (int zz=0;zz<len;zz++) {
					for (int xx=0;xx<len;xx++) {
						int tx = sx+xx;
						int ty = sy+yy;
						int tz = sz+zz;
						float lx = tx - cx;
						float ly = ty - cy;
						float lz = tz - cz;
						float distSq = lx*lx + ly*ly + lz*lz;
						// With radius 2, the cell (x, y+2, z) is offset by (-0.5, -0.5, -0.5) from
						// the centre, so distSq is 0.75, inside 4, and the cell is kept.
						if (distSq <= outerSq) {
							ScriptManager.nativeSetTile(tx, ty, tz, itemId, itemDamage);
							recordPoint(his, tx, ty, tz);
						}
					}
				}
			}
		} else if (type == 2) {  // 空心球
			int sx = x - radius;
			int sy = y;
			int sz = z - radius;
			for (int yy=0;yy<len;yy++) {
				for (int zz=0;zz<len;zz++) {
					for (int xx=0;xx<len;xx++) {
						int tx = sx+xx;
						int ty = sy+yy;
						int tz = sz+zz;
						float lx = tx - cx;
						float ly = ty - cy;
						float lz = tz - cz;
						float distSq = lx*lx + ly*ly + lz*lz;
						// Because every offset ends in .5, distSq is at least 0.75, so at radius 1
						// (innerSq 0) the shell equals the solid ball. Types above 2 build
						// nothing.
						if (distSq <= outerSq && distSq > innerSq) {
							ScriptManager.nativeSetTile(tx, ty, tz, itemId, itemDamage);
							recordPoint(his, tx, ty, tz);
						}
					}
				}
			}
		} 

		Log.d("Mc/Launcher", "[DtBuildingFunc] finish to build ball!");
	}
	
	/**
	 * Runs only when music is allowed, applies the same face offset as the builders, and only
	 * queues the cell; no block is changed here.
	 */
	public static void buildMusicBox(int x,int y,int z,int itemId,int blockId,int side) {
		if (!DtBuilding.allowMusic) return;
	    switch (side) {
		    case 0:
		      y--;
		      break;
		    case 1:
		      y++;
		      break;
		    case 2:
		      z--;
		      break;
		    case 3:
		      z++;
		      break;
		    case 4:
		      x--;
		      break;
		    case 5:
		      x++;
		  }
		Log.d("Mc/Launcher", "[DtBuildingFunc.buildMusicBox] record music box position x=" + x
				+ ", y=" + y + ", z=" + z);
		DtBuilding.addMusicBoxPos(x, y, z);
	}
	
	
	public static void buildMusicBoxTick() {
		if (!DtBuilding.allowMusic) return;
		int musicData = DtBuilding.musicData;
		// Negative musicData is raised to 0.
		musicData = Math.max(0, musicData);
		DtBuilding.BuildPoint bp = null;
		while ((bp = DtBuilding.getMusicBoxPos()) != null) {
			// Each queued cell gets its own try, so a failing call is logged and the loop goes on;
			// it ends only when getMusicBoxPos returns null.
			try {
				Log.d("Mc/Launcher", "[DtBuildingFunc.buildMusicBoxTick] set music box "
						+ " x=" + bp.x + ", y=" + bp.y + ", z=" + bp.z + ", musicData=" + musicData);
				ScriptManagerD.nativeSetNoteBlock(bp.x, bp.y, bp.z, musicData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
