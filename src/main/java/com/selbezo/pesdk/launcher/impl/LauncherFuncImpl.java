/*
 * Starts the float-window launcher activity, reports a fixed newest supported game version, and
 * reads or writes script and skin settings in shared preferences. The script list and player skin
 * use the store from LauncherUtil.getPrefs(1), while the skin-enable flag uses the one from
 * getPrefs(0).
 */
package com.selbezo.pesdk.launcher.impl;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.exception.LauncherNotSupportException;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdkb.mcpelauncher.PatchManager;

import java.util.Set;

public class LauncherFuncImpl extends LauncherFuncDefault implements LauncherFunc {

    @Override
    public void startMcWithFloatWindow(Activity activity) throws LauncherNotSupportException {
        Log.d("Mc/Launcher","startMcWithFloatWindow(017)");
        // Explicit intent built from the caller's activity, with no extras attached.
        Intent intent = new Intent(activity, McLauncherActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public String getSupportNewestGameVersion() {
        return "1.2.13";
    }

    @Override
    public void saveEnabledScripts(Set<String> enabledScripts) {
        SharedPreferences.Editor editor = LauncherUtil.getPrefs(1).edit();
        // The set is turned into an array using blankArray as the type template, then joined with
        // ";" as separator.
        String needSaveString = PatchManager.join(enabledScripts.toArray(PatchManager.blankArray), ";");
        editor.putString("enabledScripts", needSaveString);
        editor.putInt("scriptManagerVersion", 1);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
    }

    @Override
    public void clearEnabledScripts() {
        SharedPreferences.Editor editor = LauncherUtil.getPrefs(1).edit();
        // Clears by storing an empty string instead of removing the key, and leaves
        // scriptManagerVersion unchanged.
        editor.putString("enabledScripts", "");
        editor.apply();
    }

    @Override
    public String getPlayerSkin() {
        // Returns an empty string when no skin has been saved.
        return LauncherUtil.getPrefs(1).getString("player_skin", "");
    }
    /**
     * 是否开启启动器指定皮肤
     */
    @Override
    public void enableSkin(boolean bool) {
        LauncherUtil.getPrefs(0).edit().putBoolean("zz_skin_enable", bool).apply();
    }

    @Override
    public boolean isEnabledSkin() {
        // Defaults to false, so the skin stays off until enableSkin(true) stores the flag.
        return LauncherUtil.getPrefs(0).getBoolean("zz_skin_enable", false);
    }
}
