/*
 * Declares further native entry points into the game's hook, plus one shared static flag. Every
 * method has its body in native code, so the Java side only fixes names and signatures, and a
 * change here must match the native registration. Calling any of these before the hook library is
 * loaded throws UnsatisfiedLinkError.
 */
package com.selbezo.pesdkd.mcpelauncher;

/**
 * The second half of the bridge into the game: the natives of the launcher's hook for this game
 * version.
 */
public class ScriptManagerD {
	/**
	 * Nothing in this class reads or writes this flag.
	 */
	public static boolean isSavingMap = false;

	public static native void nativeSetGameType(int type);

	public static native int nativeGetGameType();

	public static native void nativeSetReSpawnPos(float x, float y, float z);

	public static native int nativeGetReSpawnPos(int coord);

	public static native void nativeSetInvinciable(boolean invincible);

	public static native void nativeSetEnableDieFall(int enabled);

	public static native int nativeGetEnableDieFall();

	/**
	 * enchantCount is passed apart from the enchants array, not taken from its length.
	 */
	public static native void nativeAddEnchantItemInventory(int id, int count, int damage, int[] enchants, int enchantCount, String customName);

	public static native void nativeSetWeather(int weatherId, float density);

	public static native boolean nativeGetGuiHideStatus();

	public static native void nativeSetThroughWall(boolean open);

	public static native void nativeEnableFlyButton(boolean show);

	public static native void nativeSetInventoryCustomName(int slot, String name);

	public static native String nativeGetInventoryCustomName(int slot);

	public static native void nativeSetTimeStop(int stop);

	/**
	 * JNI tells these two overloads apart by their argument signatures, so each needs its own
	 * native symbol.
	 */
	public static native long nativeSpawnEntityWithProperties(float x, float y, float z, int type, String skinPath, String name, int maxHealth, int[] baseArgs, int[] optionArgs, int isBaby, int isWither, int isTamed);

	public static native long nativeSpawnEntityWithProperties(Object[] properties, int[] armorTypeArray, Object[] armorEnchantTypeIdArray, int[] equipmentTypeArray, int[] equipmentEnchantCountArray);

	public static native void nativeSetMaxConnection(int max);

	public static native int nativeGetServerMaxConnection();

	public static native void nativeSetFastAddItem(boolean fastAdd);

	public static native String nativeGettransmute(String transmuteType, int id, int damage);

	public static native void nativePlayNoteBlock(int boxId);

	public static native String[] nativeGetCommandBlockConfig();

	public static native int nativeSetCommandBlockConfig(String params);

	public static native float nativeGetGUIscale();

	public static native String nativeGetPlayerName(long entity);

	/**
	 * Same name and signature as in ScriptManager, but JNI binds natives per class, so this is a
	 * separate native.
	 */
	public static native float nativeGetEntityLoc(long entity, int coord);

	public static native void nativeSetPosition(long entity, float x, float y, float z);

	public static native void nativeForbidBlockUpdate(boolean forbid);

	public static native void nativeSetNoteBlock(int x, int y, int z, int note);

	public static native void nativeSetGuiScale(int scale);

	public static native int nativeGetGuiScale();
}
