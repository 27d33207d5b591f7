/*
 * The one interface the float window uses while the game runs. It covers player state such as
 * position, mode, time, flight, level, effects and bag. It also covers world actions such as
 * weather, spawning, building revokes and explosion bans, along with screenshots, scripts, assets
 * and the game activity's lifecycle callbacks. LauncherManager creates a single implementation
 * lazily and returns it on every call, so every caller works on the same instance. ScriptManagerEx
 * has thin native calls for several of the same jobs: jump, game mode, time, flight, level, GUI
 * scale and field of view.
 */
package com.selbezo.pesdk.launcher;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.BagItem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * What the float window calls while the game runs; LauncherManager hands out the module's one.
 */
public interface LauncherRuntime {
    void init(Activity ctx);

    /**
     * The example sets a listener here and expects onScreenshotTaken with the file path after
     * takeScreenShot.
     */
    void setEventListener(LauncherEventListener listener);

    Activity getMcActivity();

    void showMessage(String content, String tips);

    void setRemoteWorld(boolean remote);

    boolean isRemoteWorld();

    boolean isLanWorld();

    void playerJump();

    void loadScript(File file) throws IOException;

    void loadModPkg(File file) throws IOException;

    void setParsedScriptState(String packName, boolean enabled);

    void enableScript(String fileName, boolean enable);

    void takeScreenShot(String fileName);

    void takeScreenShot(String fileName, boolean isRun);

    void takeScreenShotWithWM(String fileName, boolean needWatermark, boolean isRun);

    void setGameMode(int mode);

    int getGameMode();

    void setGameTime(int gameTime);

    int getGameTime();

    boolean setPlayerPos(float x, float y, float z);

    /**
     * The example reads coordinates 0, 1 and 2 back after setting x, y and z, so that is the index
     * order it relies on.
     */
    float getPlayerLoc(int coord);

    boolean setRespawnPos(float x, float y, float z);

    int getRespawnLoc(int coord);

    void enableCanFly(boolean canFly);

    boolean isPlayerCanFly();

    void enablePlayerInvincible(boolean invincible);

    boolean isPlayerInvincible();

    void enableShowBlood(boolean isShow);

    void enableMiniMap(boolean isShow);

    void enableDeathNoDrop(boolean enabled);

    boolean isDeathNoDropEnabled();

    void enableSprintRunInternal(boolean enabled);

    boolean isSpringRunInternalEnabled();

    void enableSprintRunDoubleClick(boolean enabled);

    void resetSprintRunDoubleClick();

    void resetSprintRunInternal();

    void removePlayerEffect(int effectId);

    void removePlayerAllEffect();

    /**
     * Returns a boxed Integer; the example passes it straight to addPlayerEffect, where it is
     * unboxed to an int.
     */
    Integer getEffectIdByName(String name);

    void setPlayerLevel(int playerLevel);

    int getPlayerLevel();

    void setGuiScale(int size);

    int getGuiScale();

    void addEnchantItemInventory(int itemType, int itemAux, int[] enchants);

    void addEnchantItemInventory(int itemType, int itemAux, int[] enchants, int itemNumber);

    boolean addItemInventory(int type, int id, int count, int damage);

    void setFov(float fov, boolean override);

    void setWeather(int weatherId, float density);

    void setFallWithNoDamage(boolean noDamage);

    /**
     * Uses the same BagItem model as ScriptManagerEx.userBagList; McFloatFuncScript writes such a
     * list into the game slot by slot, index i into slot i, on the tick after bagRefreshFlag is
     * set.
     */
    void refreshUserBag(List<BagItem> items);

    List<BagItem> getUserBag();

    void saveDeathPosition();

    void saveScreenShotBitmap(Bitmap bmp, String filePath);

    boolean isHideGameGui();

    void changeGameGuiStatus();

    void scriptPrintCallback(String message, String scriptName);

    void scriptErrorCallback(String scriptName, Throwable t);

    void scriptTooManyErrorsCallback(String scriptName);

    void setLevelCallback(boolean isRemote);

    void hideKeyboardView();

    void statsTrackEvent(String firstParam, String secondParam);

    /**
     * Returns the DtPlugin holding the float window's plugin list, icons and crafting recipes.
     */
    DtPlugin getDtPlugin();

    void setNoclip(boolean isOpen);

    void enableFlyButton(boolean isShow);

    void setGameFontColor(String typeCode);

    void addPlayerEffect(int effectId, int duration, int level, boolean showParticles);

    void removePlayerAllNegativeEffect();

    /**
     * PotionAttackScript's static maps hold attack potions by type, 1 for buffs on the player and
     * any other for effects on the victim, each keyed by effect id.
     */
    void addAttackPotion(int type, int id, int level);

    void changeAttackPotionDuration(int ms);

    void clearAllAttackPotions();

    void clearAllAttackNegativePotions();

    void enablePotionAttack(boolean enable);

    boolean isPotionAttackEnabled();

    void removeEntityTypeItems(int typeId);

    void setInventoryCustomName(int slot, String itemName);

    String getInventoryCustomName(int slot);

    void setTimeStop(int isOpen);

    void onGameActivityCreating(Activity activity);

    void onGameActivityCreated(Activity activity);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStop();

    void onDestory();

    void initScriptManager();

    void clearDebugScriptMsg();

    InputStream getInputStreamForAsset(String assetPath);

    void initAtlasMeta();

    InputStream getLocalInputStreamForAsset(String assetPath);

    InputStream getInputStreamForAsset(String assetPath, long[] length);

    InputStream openFallbackAsset(String assetPath) throws IOException;

    InputStream getLocalInputStreamForAsset(String assetPath, long[] length);

    byte[] getFileDataBytes(String assetPath, boolean internal);

    void loadDwNativeModuleFully();

    byte[] getFileDataBytes(String assetPath);

    <T> List<T> getTextureOverrides();

    void setModJsSwitch(boolean enableMod, boolean enableJs);

    int[] getImageData(String assetPath, boolean useTransparencyColor);

    <T> T getResourcesProvider();

    long setspawnEntityWithProperties(int type, String skinPath, String name, int maxHealth, int[] baseArgs, int[] optionArgs, int isBaby, int isWither, int isTamed);

    void setMaxConnection(int maxConnection);

    int getServerMaxConnection();

    void setFastAddItem(boolean bFastAdd);

    String getTransmute(String transmuteType, int id, int damage);

    long setspawnEntityWithEnchantProperties(int maxHealth, Object[] properties, int[] armorTypeArray, Object[] armorEnchantTypeIdArray, int[] equipmentTypeArray, int[] equipmentEnchantCountArray);

    void playMusicBoxSound(Integer boxId);

    String[] getCommandBlockConfig();

    int setCommandBlockConfig(String params);

    boolean getIsOpenCommandBlock();

    float getGUIscale();

    List<Long> getPlayerIds();

    String getPlayerName(Long id);

    float getRemotePlayerLoc(Long entityId, int coord);

    boolean setRemotePlayerPos(Long entityId, float x, float y, float z);

    void saveGameData();

    void setBlockUpdateForbidden(boolean enabled);

    /**
     * McFloatFuncScript.enableExplodeForbidden is the static flag under which each explosion's
     * default handling is cancelled.
     */
    void setExplodeForbidden(boolean enabled);

    /**
     * DtBuilding.requestRevokeBuildingOnce is taken by McFloatFuncScript on its next tick, which
     * revokes once and clears the flag.
     */
    void revokeBuilding();
}
