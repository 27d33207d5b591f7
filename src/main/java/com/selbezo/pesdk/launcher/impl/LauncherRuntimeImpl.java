/*
 * Implements the launcher runtime interface by passing each request to static game-side helpers:
 * the native calls on ScriptManager and ScriptManagerD, the ScriptManagerEx wrappers, and static
 * flags on McFloatSettings, PotionAttackScript, McFloatFuncScript and DtBuilding. Many setters do
 * not act at once. They store a value or raise a flag that other code reads later; for example,
 * setPlayerPos fills the shared RolePosition and sets its updateFlag. Several calls branch on the
 * region in the LauncherManager config, which picks either the ScriptManagerD or the ScriptManager
 * native variant, or decides whether a cached flag is kept. Many native calls sit in try/catch
 * blocks, so a failure becomes a printed trace or a default return value and is not rethrown.
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherEventDispatcher;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.launcher.script.impl.McFloatFuncScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.launcher.script.impl.SprintRunScript;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.mcfloat.func.DtContextHelper;
import com.selbezo.pesdk.mcfloat.func.DtEntityBloodFunc;
import com.selbezo.pesdk.mcfloat.func.DtItemInventory;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.func.DtPotion;
import com.selbezo.pesdk.mcfloat.func.McFloatSettings;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdk.mcfloat.model.PotionItem;
import com.selbezo.pesdk.mcfloat.model.RolePosition;
import com.selbezo.pesdk.mcfloat.util.McFloatUtil;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.pesdkb.mcpelauncher.ScreenshotHelper;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.api.modpe.MobEffect;
import com.selbezo.pesdkb.mcpelauncher.jsapi.NativeEntityApi;
import com.selbezo.pesdkd.McFuncManager;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;
import com.mojang.minecraftpe.MainActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Both fields are static, so every instance shares the same role position and player id list. No
 * state is kept per instance.
 */
public class LauncherRuntimeImpl implements LauncherRuntime {

    /**
     * Created lazily by shareRolePosition. setPlayerPos writes the destination into it and raises
     * updateFlag for other code to read.
     */
    private static RolePosition rolePosition = null;
    /**
     * A reused buffer that getPlayerIds returns. Each call clears and refills it, so a list a
     * caller got earlier changes on the next call.
     */
    private static List<Long> allPlayerIds = new ArrayList<Long>();

    /**
     * 获取角色位置
     */
    public static RolePosition shareRolePosition() {
        // Created on first use with updateFlag false, so no move is pending until setPlayerPos
        // stores a destination.
        if (null == rolePosition) {
            rolePosition = new RolePosition();
            rolePosition.updateFlag = false;
        }

        return rolePosition;
    }


    @Override
    public void init(Activity ctx) {

    }

    @Override
    public void setEventListener(LauncherEventListener listener) {
        // The listener is stored on the dispatcher singleton, not on this instance.
        LauncherEventDispatcher.getInstance().setListener(listener);
    }

    @Override
    public Activity getMcActivity() {
        // This can return null when no game activity is held; showMessage checks for that case
        // before it prints.
        return MainActivity.currentMainActivity.get();
    }

    @Override
    public void showMessage(String content, String tips) {
        MainActivity mcActivity = MainActivity.currentMainActivity.get();
        if (mcActivity != null) {
            mcActivity.mcpePrintf(content, tips);
        }
    }

    @Override
    public void setRemoteWorld(boolean remote) {
        // Only the cached flag changes here. isRemoteWorld reloads it from the native level, so a
        // value set here lasts until the next isRemoteWorld call.
        ScriptManager.isRemote = remote;
    }

    @Override
    public boolean isRemoteWorld() {
        // Queries the native level on every call and updates the cached ScriptManager.isRemote as
        // a side effect before returning it.
        ScriptManager.isRemote = ScriptManager.nativeLevelIsRemote();
        return ScriptManager.isRemote;
    }

    @Override
    public boolean isLanWorld() {
        // Returns the cached LAN flag without a native query, unlike isRemoteWorld.
        return ScriptManager.isLanGame;
    }

    @Override
    public void playerJump() {
        ScriptManagerEx.dtPlayerJump();
    }

    @Override
    public void loadScript(File file) throws IOException {
        ScriptManager.loadScript(file);
    }

    @Override
    public void loadModPkg(File file) throws IOException {
        Log.d("Mc/Launcher", "load modpkg=" + file.getAbsolutePath());
        // The package is added to the mod-package texture pack after its absolute path is logged.
        ScriptManager.modPkgTexturePack.addPackage(file);
    }

    @Override
    public void setParsedScriptState(String packName, boolean enabled) {
    }

    @Override
    public void enableScript(String fileName, boolean enable) {
        try {
            // An IOException from toggling the script is printed and swallowed, so the caller gets
            // no sign that the toggle failed.
            ScriptManager.setEnabled(fileName, enable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void takeScreenShot(String fileName) {
        ScriptManager.takeScreenshot(fileName);
    }

    @Override
    public void takeScreenShot(String fileName, boolean isRun) {
        ScriptManager.takeScreenshotWithCallBack(fileName, isRun);
    }

    @Override
    public void takeScreenShotWithWM(String fileName, boolean needWatermark, boolean isRun) {
        ScriptManager.takeScreenshotWithWM(fileName, needWatermark, isRun);
    }

    @Override
    public void setGameMode(int mode) {
        try {
            // A failure is printed and logged with the requested mode, and is not rethrown.
            ScriptManagerD.nativeSetGameType(mode);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Mc/Launcher", "[LauncherRuntime] Fail to set game mode to " + mode);
        }
    }

    @Override
    public int getGameMode() {
        // The mode is read through ScriptManagerEx, not through the ScriptManagerD native setter
        // used in setGameMode.
        return ScriptManagerEx.dtGetGameMode();
    }

    @Override
    public void setGameTime(int gameTime) {
        //1. 设置全局变量，下次生效
        McFloatSettings.bUpdateGameTime = true;
        McFloatSettings.nOptionGameTime = gameTime;
        //2. 立刻生效该设置
        ScriptManagerEx.dtSetGameTime(gameTime);
        // The update flag is raised only around the direct call and cleared right after it.
        // nOptionGameTime keeps the value, and getGameTime returns it.
        McFloatSettings.bUpdateGameTime = false;
    }

    @Override
    public int getGameTime() {
        // Returns the last value stored by setGameTime, not a time read back from the game.
        return McFloatSettings.nOptionGameTime;
    }

    @Override
    public boolean setPlayerPos(float x, float y, float z) {
        // The origin is taken as "no target": setPlayerPos(0,0,0) returns false and leaves any
        // pending destination as it was, while (0,0,5) is accepted.
        if (0 == x && 0 == y && 0 == z) {
            return false;
        }
        RolePosition rolePosition = shareRolePosition();
        rolePosition.dest_x = x;
        rolePosition.dest_y = y;
        rolePosition.dest_z = z;
        // The move is only queued. updateFlag marks the destination for other code to apply, and
        // the player does not move during this call.
        rolePosition.updateFlag = true;
        return true;
    }

    @Override
    public float getPlayerLoc(int coord) {
        // coord selects the axis; saveDeathPosition passes 0, 1 and 2 for x, y and z.
        return ScriptManager.nativeGetPlayerLoc(coord);
    }

    @Override
    public boolean setRespawnPos(float x, float y, float z) {
        try {
            // Returns true only when the native call returns without throwing; any exception gives
            // false.
            ScriptManagerD.nativeSetReSpawnPos(x, y, z);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getRespawnLoc(int coord) {
        // Stays 0 if the native call throws, so a result of 0 can mean a real coordinate or a
        // failure.
        int pos = 0;
        try {
            pos = ScriptManagerD.nativeGetReSpawnPos(coord);
        } catch (Exception e) {
        }
        return pos;
    }

    @Override
    public void enableCanFly(boolean canFly) {
        ScriptManagerEx.dtSetCanFly(canFly);
    }

    @Override
    public boolean isPlayerCanFly() {
        return ScriptManagerEx.dtGetCanFly();
    }

    @Override
    public void enablePlayerInvincible(boolean invincible) {
        try {
            // In region 1 the cached flag follows the request. In other regions it is set to
            // false, so isPlayerInvincible reports false there even after invincibility is enabled
            // natively. The native call runs in both cases, after the flag is updated.
            if (1 == LauncherManager.getInstance().getConfig().region) {
                McFloatSettings.bOptionPlayerInvincible = invincible;
            } else {
                McFloatSettings.bOptionPlayerInvincible = false;
            }
            ScriptManagerD.nativeSetInvinciable(invincible);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean isPlayerInvincible() {
        // Reads only the cached flag, never the native state.
        return McFloatSettings.bOptionPlayerInvincible;
    }

    @Override
    public void enableShowBlood(boolean isShow) {
        if (isShow) {
            // Switches a bundled script on or off by its fixed file name through ScriptManagerEx.
            // enableMiniMap below does the same with a different script name.
            ScriptManagerEx.enableScript("\u751f\u7269\u663e\u8840_0.10.js");
        } else {
            ScriptManagerEx.disableScript("\u751f\u7269\u663e\u8840_0.10.js");
        }
    }

    @Override
    public void enableMiniMap(boolean isShow) {
        if (isShow) {
            ScriptManagerEx.enableScript("\u5c0f\u5730\u56fe_0.10.js");
        } else {
            ScriptManagerEx.disableScript("\u5c0f\u5730\u56fe_0.10.js");
        }
    }

    @Override
    public void enableDeathNoDrop(boolean enabled) {
        if (1 == LauncherManager.getInstance().getConfig().region) {
            // In either region the native die-fall switch gets 1 when enabled and 0 otherwise, and
            // the internal DeathNoDropScript is switched off. The native switch is therefore the
            // only thing that acts.
            ScriptManagerD.nativeSetEnableDieFall(enabled ? 1 : 0);
            ScriptManagerEx.enableInternalScript("DeathNoDropScript", false);
        } else {
            ScriptManagerD.nativeSetEnableDieFall(enabled ? 1 : 0);
            ScriptManagerEx.enableInternalScript("DeathNoDropScript", false);
        }
    }

    @Override
    public boolean isDeathNoDropEnabled() {
        // Reads the native switch back and reports true only when it returns exactly 1.
        return ScriptManagerD.nativeGetEnableDieFall() == 1;
    }

    @Override
    public void enableSprintRunInternal(boolean enabled) {
        // The internal script is keyed by SprintRunScript.SCRIPT_NAME, and
        // isSpringRunInternalEnabled queries the same key.
        ScriptManagerEx.enableInternalScript(SprintRunScript.SCRIPT_NAME, enabled);
    }

    @Override
    public boolean isSpringRunInternalEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled(SprintRunScript.SCRIPT_NAME);
    }

    @Override
    public void enableSprintRunDoubleClick(boolean enabled) {
        try {
            // The double-click sprint toggle applies only in region 2; in other regions nothing
            // happens. Catching Throwable swallows errors as well as exceptions.
            if (2 == LauncherManager.getInstance().getConfig().region) {
                McFuncManager.setSprintRun(enabled);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void resetSprintRunDoubleClick() {
        try {
            if (2 == LauncherManager.getInstance().getConfig().region) {
                // Resets by switching double-click sprint off, in region 2 only. Unlike the enable
                // method, only Exception is caught here.
                McFuncManager.setSprintRun(false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void resetSprintRunInternal() {
        ScriptManagerEx.dtResetSprintRunInternal();
    }

    @Override
    public void removePlayerEffect(int effectId) {
        try {
            // The player entity handle is fetched again on each call, and any exception is dropped
            // silently.
            long player = ScriptManager.nativeGetPlayerEnt();
            ScriptManager.nativeMobRemoveEffect(player, effectId);
        } catch (Exception e) {
        }
    }

    @Override
    public void removePlayerAllEffect() {
        try {
            long player = ScriptManager.nativeGetPlayerEnt();
            ScriptManager.nativeMobRemoveAllEffects(player);
        } catch (Exception e) {
        }
    }

    @Override
    public Integer getEffectIdByName(String name) {
        // Returns null when the name is not a key in the effect map.
        return MobEffect.effectNameToIdMap.get(name);
    }

    @Override
    public void setPlayerLevel(int playerLevel) {
        ScriptManagerEx.dtSetPlayerLevel(playerLevel);
    }

    @Override
    public int getPlayerLevel() {
        return ScriptManagerEx.dtGetPlayerLevel();
    }

    @Override
    public void setGuiScale(int size) {
        ScriptManagerEx.dtSetGuiScale(size);
    }

    @Override
    public int getGuiScale() {
        return ScriptManagerEx.dtGetGuiScale();
    }

    @Override
    public void addEnchantItemInventory(int itemType, int itemAux, int[] enchants) {
        try {
            // Adds exactly one item, because the count is fixed at 1; the overload below passes
            // itemNumber instead. enchants.length is read before the call, so a null array throws
            // here, and the catch prints that exception.
            ScriptManagerD.nativeAddEnchantItemInventory(itemType, 1, itemAux, enchants, enchants.length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addEnchantItemInventory(int itemType, int itemAux, int[] enchants, int itemNumber) {
        try {
            ScriptManagerD.nativeAddEnchantItemInventory(itemType, itemNumber, itemAux, enchants, enchants.length, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean addItemInventory(int type, int id, int count, int damage) {
        // Returns whatever addItemNode reports, with a fixed trailing argument of 1.
        return DtItemInventory.addItemNode(type, id, count, damage, 1);
    }

    @Override
    public void setFov(float fov, boolean override) {
        ScriptManagerEx.dtSetFov(fov, override);
    }

    @Override
    public void setWeather(int weatherId, float density) {
        try {
            ScriptManagerD.nativeSetWeather(weatherId, density);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setFallWithNoDamage(boolean noDamage) {
    }

    @Override
    public void refreshUserBag(List<BagItem> items) {
        // The list is stored first and the refresh flag raised second, so the list is in place
        // before the flag tells other code to apply it.
        ScriptManagerEx.setUserBagList(items);
        ScriptManagerEx.setBagRefreshFlag(true);
    }

    @Override
    public List<BagItem> getUserBag() {
        return ScriptManagerEx.getGameBagList();
    }

    @Override
    public void saveDeathPosition() {
        String worldDir = DtContextHelper.getGameWorldDir();
        float x = ScriptManager.nativeGetPlayerLoc(0);
        float y = ScriptManager.nativeGetPlayerLoc(1);
        float z = ScriptManager.nativeGetPlayerLoc(2);
        // Each coordinate is rounded to two decimals, half up, before it is formatted; for
        // example, -3.456 becomes -3.46.
        x = new BigDecimal(x).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        y = new BigDecimal(y).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        z = new BigDecimal(z).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        String diePos = McFloatUtil.getLocationString(x, y, z);
        // Stored under the key DIE_POSITION, scoped by the current world directory, so each world
        // keeps its own death position.
        DtLocalStore.setKeyVar(worldDir, "DIE_POSITION", diePos);
    }

    @Override
    public void saveScreenShotBitmap(Bitmap bmp, String filePath) {
        ScreenshotHelper.saveScreenshotBitmap(bmp, filePath);
    }

    @Override
    public boolean isHideGameGui() {
        // Region 1 always reports the GUI as hidden without a native query; other regions read the
        // native status.
        if (1 == LauncherManager.getInstance().getConfig().region) {
            return true;
        } else {
            return ScriptManagerD.nativeGetGuiHideStatus();
        }
    }

    @Override
    public void changeGameGuiStatus() {
    }

    @Override
    public void scriptPrintCallback(String message, String scriptName) {
    }

    @Override
    public void scriptErrorCallback(String scriptName, Throwable t) {
    }

    @Override
    public void scriptTooManyErrorsCallback(String scriptName) {
    }

    @Override
    public void setLevelCallback(boolean isRemote) {
    }

    @Override
    public void hideKeyboardView() {
    }

    @Override
    public void statsTrackEvent(String firstParam, String secondParam) {
    }

    @Override
    public DtPlugin getDtPlugin() {
        // Returns the DtPluginImpl singleton, not a new object.
        return DtPluginImpl.getInstance();
    }

    @Override
    public void setNoclip(boolean isOpen) {
        try {
            // Turns wall passing on or off natively. Turning it on also adds night vision with
            // duration 3600, level 1 and particles shown. Turning it off removes night vision only
            // in region 2, so in other regions the effect lasts until it runs out.
            ScriptManagerD.nativeSetThroughWall(isOpen);
            long playerEnt = ScriptManager.nativeGetPlayerEnt();
            if (isOpen) {
                ScriptManager.nativeMobAddEffect(playerEnt, MobEffect.nightVision, 3600, 1, false, true);
            } else {
                if (2 == LauncherManager.getInstance().getConfig().region) {
                    ScriptManager.nativeMobRemoveEffect(playerEnt, MobEffect.nightVision);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void enableFlyButton(boolean isShow) {
        try {
            ScriptManagerD.nativeEnableFlyButton(isShow);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setGameFontColor(String typeCode) {
        // Only writes the static TYPE_CODE on McInstallInfoUtil; nothing else is done here.
        McInstallInfoUtil.TYPE_CODE = typeCode;
    }

    @Override
    public void addPlayerEffect(int effectId, int duration, int level, boolean showParticles) {
        try {
            long player = ScriptManager.nativeGetPlayerEnt();
            // Maps the arguments straight onto nativeMobAddEffect, with false fixed in the fifth
            // argument; any failure is swallowed.
            ScriptManager.nativeMobAddEffect(player, effectId, duration, level, false, showParticles);
        } catch (Exception e) {
        }
    }

    @Override
    public void removePlayerAllNegativeEffect() {
        try {
            long player = ScriptManager.nativeGetPlayerEnt();
            // Removes each effect in DtPotion.negativeList one at a time. An exception ends the
            // loop, so the effects after that point stay on the player.
            for (PotionItem p : DtPotion.negativeList) {
                ScriptManager.nativeMobRemoveEffect(player, p.id);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addAttackPotion(int type, int id, int level) {
        Map<Integer, PotionItem> potionItems = null;
        if (type == 1) { //正面增益buff
            potionItems = PotionAttackScript.positivePotionItems;
        } else if (type == 2) { //负面效果buff
            potionItems = PotionAttackScript.negativePotionItems;
        } else return;
        // Runs before the lookup, so the get below sees the map as the conflict removal left it.
        PotionAttackScript.removeConflictPotion(type, id);
        PotionItem p = potionItems.get(id);
        // An existing entry is reused and only its level changes; a new entry gets the id. Both
        // values are cast to short, so level 70000 is stored as 4464.
        if (p == null) {
            p = new PotionItem();
            p.id = (short) id;
        }

        p.level = (short) level;
        potionItems.put(id, p);
    }

    @Override
    public void changeAttackPotionDuration(int ms) {
        PotionAttackScript.changeDuration(ms);
    }

    @Override
    public void clearAllAttackPotions() {
        PotionAttackScript.clearAllPotions();
    }

    @Override
    public void clearAllAttackNegativePotions() {
        PotionAttackScript.clearAllNegativePotions();
    }

    @Override
    public void enablePotionAttack(boolean enable) {
        // Uses the same internal-script switch as sprint run, keyed by
        // PotionAttackScript.SCRIPT_NAME.
        ScriptManagerEx.enableInternalScript(PotionAttackScript.SCRIPT_NAME, enable);
    }

    @Override
    public boolean isPotionAttackEnabled() {
        return ScriptManagerEx.isInternalScriptEnabled(PotionAttackScript.SCRIPT_NAME);
    }

    @Override
    public void removeEntityTypeItems(int typeId) {
        try {
            // The entity array is fetched once, so removals inside the loop do not change which
            // entities are visited. Every entity whose type id matches is removed.
            long[] entities = NativeEntityApi.getAll();

            for (long currentEnt : entities) {
                if (ScriptManager.nativeGetEntityTypeId(currentEnt) == typeId) {
                    ScriptManager.nativeRemoveEntity(currentEnt);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    @Override
    public void setInventoryCustomName(int slot, String itemName) {
        try {
            ScriptManagerD.nativeSetInventoryCustomName(slot, itemName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getInventoryCustomName(int slot) {
        // Stays null if the native call throws.
        String name = null;
        try {
            name = ScriptManagerD.nativeGetInventoryCustomName(slot);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    @Override
    public void setTimeStop(int isOpen) {
        try {
            ScriptManagerD.nativeSetTimeStop(isOpen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGameActivityCreating(Activity activity) {
    }

    @Override
    public void onGameActivityCreated(Activity activity) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestory() {
    }

    @Override
    public void initScriptManager() {
    }

    @Override
    public void clearDebugScriptMsg() {
    }

    @Override
    public InputStream getInputStreamForAsset(String assetPath) {
        return null;
    }

    @Override
    public void initAtlasMeta() {
    }

    @Override
    public InputStream getLocalInputStreamForAsset(String assetPath) {
        return null;
    }

    @Override
    public InputStream getInputStreamForAsset(String assetPath, long[] length) {
        return null;
    }

    @Override
    public InputStream openFallbackAsset(String assetPath) throws IOException {
        return null;
    }

    @Override
    public InputStream getLocalInputStreamForAsset(String assetPath, long[] length) {
        return null;
    }

    @Override
    public byte[] getFileDataBytes(String assetPath, boolean internal) {
        return null;
    }

    @Override
    public void loadDwNativeModuleFully() {
    }

    @Override
    public byte[] getFileDataBytes(String assetPath) {
        return null;
    }

    @Override
    public <T> List<T> getTextureOverrides() {
        return null;
    }

    @Override
    public void setModJsSwitch(boolean enableMod, boolean enableJs) {
    }

    @Override
    public int[] getImageData(String assetPath, boolean useTransparencyColor) {
        return null;
    }

    @Override
    public <T> T getResourcesProvider() {
        return null;
    }

    @Override
    public long setspawnEntityWithProperties(int type, String skinPath, String name, int maxHealth, int[] baseArgs, int[] optionArgs, int isBaby, int isWither, int isTamed) {
        long entityPointer = 0;
        try {
            // The entity spawns at the player's x, y and z, read just before the call. On success
            // its pointer and maxHealth are registered with DtEntityBloodFunc; if the spawn
            // throws, that registration is skipped.
            entityPointer = ScriptManagerD.nativeSpawnEntityWithProperties(ScriptManager.nativeGetPlayerLoc(0)
                    , ScriptManager.nativeGetPlayerLoc(1), ScriptManager.nativeGetPlayerLoc(2), type,  skinPath,  name,  maxHealth,  baseArgs,  optionArgs,
                     isBaby,  isWither,  isTamed);
            DtEntityBloodFunc.addNewEntity(entityPointer, maxHealth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The new entity's pointer, or 0 when the native call throws.
        return entityPointer;
    }

    @Override
    public void setMaxConnection(int maxConnection) {
        try {
            ScriptManagerD.nativeSetMaxConnection(maxConnection);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getServerMaxConnection() {
        // 5 is returned when the native query throws.
        int maxConnection = 5;
        try {
            maxConnection = ScriptManagerD.nativeGetServerMaxConnection();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return maxConnection;
    }

    @Override
    public void setFastAddItem(boolean bFastAdd) {
        // Not wrapped in try/catch, so a native failure reaches the caller, unlike most setters
        // here.
        ScriptManagerD.nativeSetFastAddItem(bFastAdd);
    }

    @Override
    public String getTransmute(String transmuteType, int id, int damage) {
        return ScriptManagerD.nativeGettransmute(transmuteType, id, damage);
    }

    @Override
    public long setspawnEntityWithEnchantProperties(int maxHealth, Object[] properties,
                                               int[] armorTypeArray, Object[] armorEnchantTypeIdArray,
                                               int[] equipmentTypeArray, int[] equipmentEnchantCountArray) {
        long entityPointer = 0;
        try {
            // This variant gets no position from here, only the property arrays. maxHealth is not
            // passed to the native spawn and is used only to register the entity.
            entityPointer = ScriptManagerD.nativeSpawnEntityWithProperties(properties, armorTypeArray, armorEnchantTypeIdArray,
                    equipmentTypeArray, equipmentEnchantCountArray);
            DtEntityBloodFunc.addNewEntity(entityPointer, maxHealth);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // As in setspawnEntityWithProperties.
        return entityPointer;
    }

    @Override
    public void playMusicBoxSound(Integer boxId) {
        try {
            ScriptManagerD.nativePlayNoteBlock(boxId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String[] getCommandBlockConfig() {
        return ScriptManagerD.nativeGetCommandBlockConfig();
    }

    @Override
    public int setCommandBlockConfig(String params) {
        return ScriptManagerD.nativeSetCommandBlockConfig(params);
    }

    @Override
    public boolean getIsOpenCommandBlock() {
        // True only when the current screen name is exactly "command_block_screen". The null check
        // comes first, so a null screen gives false.
        return (null != ScriptManager.currentScreen && ScriptManager.currentScreen.equals("command_block_screen"));
    }

    @Override
    public float getGUIscale() {
        return ScriptManagerD.nativeGetGUIscale();
    }

    @Override
    public List<Long> getPlayerIds() {
        if (null == allPlayerIds) {
            allPlayerIds = new ArrayList<Long>();
        }
        // Refilled from ScriptManager.allplayers on every call. The caller receives the shared
        // static list, which changes on the next call.
        allPlayerIds.clear();
        allPlayerIds.addAll(ScriptManager.allplayers);
        return allPlayerIds;
    }

    @Override
    public String getPlayerName(Long id) {
        if (null == id) {
            // A null id returns null without any native call.
            return null;
        }
        return ScriptManagerD.nativeGetPlayerName(id);
    }

    @Override
    public float getRemotePlayerLoc(Long entityId, int coord) {
        float pos = 0;
        try {
            // Region 1 reads through ScriptManagerD and other regions through ScriptManager. Any
            // exception leaves the result at 0.
            if (1 == LauncherManager.getInstance().getConfig().region) {
                pos = ScriptManagerD.nativeGetEntityLoc(entityId, coord);
            } else {
                pos = ScriptManager.nativeGetEntityLoc(entityId, coord);
            }
        } catch (Exception e) {
        }
        return pos;
    }

    @Override
    public boolean setRemotePlayerPos(Long entityId, float x, float y, float z) {
        try {
            if (null == entityId) {
                return false;
            }
            // The region picks the native setter, as in getRemotePlayerLoc. The method returns
            // true once that setter returns, and any exception falls through to false.
            if (1 == LauncherManager.getInstance().getConfig().region) {
                ScriptManagerD.nativeSetPosition(entityId, x, y, z);
            } else {
                ScriptManager.nativeSetPosition(entityId, x, y, z);
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    @Override
    public void saveGameData() {
        try {
            // Raises the map-saving flag on ScriptManagerD first, then writes entity data through
            // DtEntityBloodFunc with false as its argument.
            ScriptManagerD.isSavingMap = true ;
            DtEntityBloodFunc.saveEntityToFile(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setBlockUpdateForbidden(boolean enabled) {
        try {
            ScriptManagerD.nativeForbidBlockUpdate(enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setExplodeForbidden(boolean enabled) {
        // Only sets a static flag on McFloatFuncScript; it takes effect when that script reads the
        // flag.
        McFloatFuncScript.enableExplodeForbidden = enabled;
    }

    @Override
    public void revokeBuilding() {
        // Only raises a request flag on DtBuilding; the revoke happens when code there reads that
        // flag.
        DtBuilding.requestRevokeBuildingOnce = true;
    }


}
