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
    public void startMcWithFloatWindow(Activity mContext) throws LauncherNotSupportException {
        Log.d("Mc/Launcher","startMcWithFloatWindow(017)");
        Intent intent = new Intent(mContext, McLauncherActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public String getSupportNewestGameVersion() {
        return "1.2.13";
    }

    @Override
    public void saveEnabledScripts(Set<String> enabledScripts) {
        SharedPreferences.Editor Editor = LauncherUtil.getPrefs(1).edit();
        // The set is stored as one ";"-separated string in prefs set 1, the same set that
        // clearEnabledScripts empties.
        String needSaveString = PatchManager.join(enabledScripts.toArray(PatchManager.blankArray), ";");
        Editor.putString("enabledScripts", needSaveString);
        // This version marker is stored beside the list, and clearEnabledScripts leaves it
        // unchanged.
        Editor.putInt("scriptManagerVersion", 1);
        // apply() updates memory at once but writes to disk asynchronously.
        Editor.apply();
    }

    @Override
    public void clearEnabledScripts() {
        SharedPreferences.Editor Editor = LauncherUtil.getPrefs(1).edit();
        Editor.putString("enabledScripts", "");
        Editor.apply();
    }

    @Override
    public String getPlayerSkin() {
        SharedPreferences mSharedPreferences = LauncherUtil.getPrefs(1);
        // Yields an empty string when no skin path has been saved.
        String playSkinPath = mSharedPreferences.getString("player_skin", "");
        return playSkinPath;
    }
    /**
     * 是否开启启动器指定皮肤
     */
    @Override
    public void enableSkin(boolean bool) {
        // This flag lives in prefs set 0, while the skin path is read from prefs set 1.
        LauncherUtil.getPrefs(0).edit().putBoolean("zz_skin_enable", bool).apply();
    }

    @Override
    public boolean isEnabledSkin() {
        boolean zz_skin_enable = LauncherUtil.getPrefs(0).getBoolean("zz_skin_enable", false);
        return zz_skin_enable;
    }
}
