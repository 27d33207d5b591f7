/*
 * Exercises LauncherFunc on top of the base class's started game. It checks the order of the
 * LauncherExtend hooks around the game activity's life and the immersive flags on its window. It
 * also checks how the region picks the resources' locale and how enabled scripts and skin settings
 * are split across preference sets 0 and 1.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;

import com.selbezo.pesdk.launcher.LauncherExtend;
import com.selbezo.pesdk.launcher.LauncherFunc;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.mojang.minecraftpe.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

public class LauncherFuncTest extends GameTestBase {

    @After
    public void dropExtension() {
        // Clears the extension so the next test's base setup starts the game with no hooks.
        LauncherManager.getInstance().setLauncherExtend(null);
    }

    @Test
    public void startWrapsTheGameActivityInTheExtensionHooks() throws Exception {
        final List<String> calls = new ArrayList<String>();
        LauncherManager.getInstance().setLauncherExtend(new LauncherExtend() {
            public void beforeCreateActivity(Activity a) {
                // Records whether this activity is already the current game activity when the hook
                // runs.
                calls.add("before:" + (MainActivity.currentMainActivity.get() == a));
            }

            public void afterCreateActivity(Activity a) {
                calls.add("after:" + (MainActivity.currentMainActivity.get() == a));
            }

            public void afterDestroyActivity(Activity a) {
                calls.add("destroyed");
            }
        });
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherManager.getInstance().getLauncherFunc().startMcWithFloatWindow(host);
        ActivityController<McLauncherActivity> controller =
                Robolectric.buildActivity(McLauncherActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // Each hook fired once and in order, and currentMainActivity was set between them.
        assertEquals(Arrays.asList("before:false", "after:true"), calls);

        // Masking with the three flags checks that all are set while ignoring any others.
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        assertEquals(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION,
                flags & (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION));
        // Destroying through pause and stop fires the last hook, recorded third.
        controller.pause().stop().destroy();
        assertEquals("destroyed", calls.get(2));
    }

    @Test
    public void startWithoutExtensionOpensTheGame() {
        // The base class started the game with no extension set.
        assertNotNull(game);
        // The runtime's game activity is the one the base class built.
        assertEquals(game, runtime.getMcActivity());
    }

    @Test
    @Config(qualifiers = "zh")
    public void boardRegionUsesEnglishResourcesAndDomesticKeepsTheSystemLocale() {
        // The zh qualifier starts the device locale in Chinese, which the domestic region keeps.
        assertEquals("zh", game.getResources().getConfiguration().locale.getLanguage());
        LauncherManager.getInstance().getConfig().region = 2;
        // Region 2 switches the resources to English on the next read, with no restart.
        assertEquals("en", game.getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void enabledScriptsAreSavedAsOneListAndClearedWithTheMarkerKept() {
        LauncherFunc func = LauncherManager.getInstance().getLauncherFunc();
        // A LinkedHashSet keeps a.js before b.js in the saved string.
        func.saveEnabledScripts(new LinkedHashSet<String>(Arrays.asList("a.js", "b.js")));
        SharedPreferences prefs = LauncherUtil.getPrefs(1);
        assertEquals("a.js;b.js", prefs.getString("enabledScripts", null));
        // Saving also writes a version marker of 1, which clearing keeps.
        assertEquals(1, prefs.getInt("scriptManagerVersion", 0));

        func.clearEnabledScripts();
        // Clearing leaves an empty string rather than removing the key.
        assertEquals("", prefs.getString("enabledScripts", null));
        assertEquals(1, prefs.getInt("scriptManagerVersion", 0));
    }

    @Test
    public void skinPathComesFromSetOneAndItsFlagLivesInSetZero() {
        LauncherFunc func = LauncherManager.getInstance().getLauncherFunc();
        // An unset skin path reads as an empty string.
        assertEquals("", func.getPlayerSkin());
        LauncherUtil.getPrefs(1).edit().putString("player_skin", "/sdcard/skin.png").apply();
        assertEquals("/sdcard/skin.png", func.getPlayerSkin());

        assertFalse(func.isEnabledSkin());
        func.enableSkin(true);
        assertTrue(func.isEnabledSkin());
        assertTrue(LauncherUtil.getPrefs(0).getBoolean("zz_skin_enable", false));
        // The enable flag lives only in set 0, unlike the path in set 1.
        assertFalse(LauncherUtil.getPrefs(1).contains("zz_skin_enable"));
    }
}
