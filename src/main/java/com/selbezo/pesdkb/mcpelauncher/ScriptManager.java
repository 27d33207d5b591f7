/*
 * Links the launcher to the running game in both directions: native methods call into the game's
 * hook, and the static Callback methods take game events, most of them handing their arguments
 * straight to ScriptManagerEx. The entity callbacks keep the shared allentities and allplayers
 * lists, which NativeEntityApi copies under the list's lock. Each script file runs in Rhino with
 * its own scope, and the scopes are kept by file name. setEnabled mirrors that set into the saved
 * enabledScripts string. Screenshots draw the game window into a bitmap and hand it to
 * ScreenshotHelper.
 */
package com.selbezo.pesdkb.mcpelauncher;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Toast;

import com.mojang.minecraftpe.MainActivity;
import com.selbezo.pesdk.archive.util.SDHelperUtil;
import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.lib017.R;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdkb.ResourceConstants;
import com.selbezo.pesdkb.mcpelauncher.texture.AtlasProvider;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The launcher's bridge into the game: the natives of its hook, the callbacks the game makes,
 * the script files it runs and the game's screenshots.
 */
public class ScriptManager {
	/**
	 * The type id entityAddedCallback uses to decide that a new entity also goes into allplayers.
	 */
	public static final int PLAYER_TYPE_ID = 63;

	public static boolean isRemote = false;
	public static boolean isLanGame = false;
	public static String currentScreen;
	public static String worldDir;
	/**
	 * The wrapper guards single calls only; iterating or copying must hold the list's own lock, as
	 * NativeEntityApi.getAll does.
	 */
	public static List<Long> allplayers = Collections.synchronizedList(new ArrayList<Long>());
	public static List<Long> allentities = Collections.synchronizedList(new ArrayList<Long>());
	public static AtlasProvider itemsMeta = new AtlasProvider("resource_packs/vanilla/textures/item_texture.json");
	public static AtlasProvider terrainMeta = new AtlasProvider("resource_packs/vanilla/textures/terrain_texture.json");
	/**
	 * Not final, so it can be replaced with an empty instance, as GameTestBase does.
	 */
	public static ModPkgTexturePack modPkgTexturePack = new ModPkgTexturePack();

	/** The scopes of the script files that run now, by file name. */
	private static final Map<String, Scriptable> scripts = new HashMap<String, Scriptable>();

	/**
	 * The natives below have their bodies in the hook's native library; calling one before that
	 * library is loaded throws UnsatisfiedLinkError.
	 */
	public static native long nativeGetPlayerEnt();

	public static native float nativeGetPlayerLoc(int coord);

	public static native void nativeSetPositionRelative(long entity, float x, float y, float z);

	public static native void nativeSetTile(int x, int y, int z, int id, int damage);

	public static native float nativeGetYaw(long entity);

	public static native boolean nativeLevelIsRemote();

	public static native void nativeMobAddEffect(long entity, int id, int duration, int amplifier, boolean ambient, boolean showParticles);

	public static native void nativeMobRemoveEffect(long entity, int id);

	public static native void nativeMobRemoveAllEffects(long entity);

	public static native int nativeGetEntityTypeId(long entity);

	public static native void nativeRemoveEntity(long entity);

	public static native float nativeGetEntityLoc(long entity, int coord);

	public static native void nativeSetPosition(long entity, float x, float y, float z);

	public static native void nativeSetTime(long time);

	public static native void nativePlayerSetCanFly(boolean canFly);

	public static native boolean nativePlayerCanFly();

	public static native void nativeSetVel(long entity, float vel, int axis);

	public static native void nativePlayerSetLevel(int level);

	public static native int nativePlayerGetLevel();

	public static native void nativeSetFov(float fov, boolean override);

	public static native void nativePreventDefault();

	public static native int nativeGetSlotInventory(int slot, int what);

	public static native void nativeSetInventorySlot(int slot, int id, int count, int damage);

	public static native void nativeAddItemInventory(int id, int count, int damage);

	/**
	 * Runs the script file in a scope of its own; an error in it comes back as an IOException.
	 */
	public static void loadScript(File file) throws IOException {
		// The reader is opened before Rhino is entered, so a missing file throws
		// FileNotFoundException and never touches a context.
		Reader reader = new FileReader(file);
		// Context.enter binds a context to this thread; the Context.exit in finally must pair with
		// it on every path.
		Context cx = Context.enter();
		try {
			// Level -1 makes Rhino interpret rather than generate JVM bytecode, which Android
			// cannot load.
			cx.setOptimizationLevel(-1);
			// A fresh standard scope per file keeps one script's globals out of another's.
			Scriptable scope = cx.initStandardObjects();
			cx.evaluateReader(scope, reader, file.getName(), 1, null);
			// The scope is stored only after evaluation succeeds, so a failing script leaves no
			// entry; loading the same name again replaces the old scope.
			synchronized (scripts) {
				scripts.put(file.getName(), scope);
			}
		} catch (RhinoException e) {
			// RhinoException covers both syntax errors and uncaught script errors, so callers need
			// to handle only IOException.
			throw new IOException(e);
		} finally {
			Context.exit();
			reader.close();
		}
	}

	/**
	 * Loads or drops the file of that name in the scripts folder, and keeps the saved
	 * "enabledScripts" set that LauncherFuncImpl writes.
	 */
	public static void setEnabled(String name, boolean state) throws IOException {
		// If loading throws, the method exits here and the saved set below stays unchanged.
		if (state) {
			loadScript(new File(Utils.getContext().getDir("scripts", 0), name));
		} else {
			synchronized (scripts) {
				scripts.remove(name);
			}
		}
		SharedPreferences prefs = LauncherUtil.getPrefs(1);
		// A LinkedHashSet keeps the saved order and drops duplicates, e.g. a.js;b.js;a.js becomes
		// a.js, b.js.
		Set<String> enabled = new LinkedHashSet<String>(Arrays.asList(prefs.getString("enabledScripts", "").split(";")));
		// Splitting an empty string yields one empty element, which must not be saved back as a
		// name.
		enabled.remove("");
		if (state) {
			enabled.add(name);
		} else {
			enabled.remove(name);
		}
		// The set is joined with ; again, e.g. {a.js, b.js} becomes a.js;b.js.
		prefs.edit().putString("enabledScripts", PatchManager.join(enabled.toArray(PatchManager.blankArray), ";")).apply();
	}

	public static void takeScreenshot(String name) {
		takeScreenshotWithWM(name, false, false);
	}

	public static void takeScreenshotWithCallBack(String name, boolean isRun) {
		takeScreenshotWithWM(name, false, isRun);
	}

	/**
	 * Saves the game screen as Pictures/name on the SD card, with the module's icon in the
	 * bottom-right corner when asked, and tells the launcher's listener the path when isRun.
	 */
	public static void takeScreenshotWithWM(String name, boolean needWatermark, boolean isRun) {
		// Needs a live game activity held in currentMainActivity.
		MainActivity mcActivity = MainActivity.currentMainActivity.get();
		View view = mcActivity.getWindow().getDecorView();
		// The bitmap is the size of the decor view; a view not yet laid out has zero size, which
		// createBitmap rejects.
		Bitmap bmp = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bmp);
		view.draw(canvas);
		if (needWatermark) {
			Bitmap icon = BitmapFactory.decodeResource(mcActivity.getResources(), R.drawable.ic_launcher);
			// Places the icon so its bottom-right corner meets the image's, e.g. a 96px icon on
			// 1920x1080 is drawn at 1824,984.
			canvas.drawBitmap(icon, bmp.getWidth() - icon.getWidth(), bmp.getHeight() - icon.getHeight(), null);
		}
		// The name is used as given; the file holds PNG data whatever its extension.
		String path = SDHelperUtil.getSDPath() + "/Pictures/" + name;
		ScreenshotHelper.saveScreenshotBitmap(bmp, path);
		// Region 1 picks the domestic text; any other region picks the board text.
		String message = 1 == LauncherManager.getInstance().getConfig().region
				? ResourceConstants.STRING_screenshot_succeed_domestic
				: ResourceConstants.STRING_screenshot_succeed_board;
		// The toast shows even when saving failed, since ScreenshotHelper only prints its errors.
		Toast.makeText(mcActivity, message, Toast.LENGTH_SHORT).show();
		if (isRun) {
			LauncherEventDispatcher.getInstance().onScreenshotTaken(path);
		}
	}

	public static void tickCallback() {
		ScriptManagerEx.mobTick();
	}

	public static void useItemOnCallback(int x, int y, int z, int itemId, int blockId, int side, int itemDamage) {
		ScriptManagerEx.useItem(x, y, z, itemId, blockId, side, itemDamage);
	}

	public static void destroyBlockCallback(int x, int y, int z, int side) {
		ScriptManagerEx.destroyBlock(x, y, z, side);
	}

	public static void attackCallback(long attacker, long victim) {
		ScriptManagerEx.attackHook(attacker, victim);
	}

	public static void deathCallback(long attacker, long victim) {
		ScriptManagerEx.deathHook(attacker, victim);
	}

	public static void explodeCallback(long entity, float x, float y, float z, float power, boolean onFire) {
		ScriptManagerEx.explodeHook(entity, x, y, z, power, onFire);
	}

	public static void entityAddedCallback(long entity) {
		allentities.add(entity);
		// The type is read once, when the entity is added, and is never checked again.
		if (nativeGetEntityTypeId(entity) == PLAYER_TYPE_ID) {
			allplayers.add(entity);
		}
	}

	public static void entityRemovedCallback(long entity) {
		// Removes one matching id from each list; for a non-player, the second remove just finds
		// nothing.
		allentities.remove(Long.valueOf(entity));
		allplayers.remove(Long.valueOf(entity));
	}

	public static void selectLevelCallback(String worldDir) {
		ScriptManager.worldDir = worldDir;
	}

	public static void screenChangeCallback(String screen) {
		currentScreen = screen;
	}
}
