/*
 * Resets the static game and launcher state the tests touch, then launches the game as the
 * launcher does. A host activity calls startMcWithFloatWindow, and the intent it starts is used to
 * build McLauncherActivity. Subclasses get the game activity and runtime as fields. Helpers
 * advance the main looper by game ticks and wait for plugin icons to load.
 */
package com.selbezo.pesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.mojang.minecraftpe.GameWorld;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.launcher.impl.DtPluginImpl;
import com.selbezo.pesdk.launcher.script.impl.McFloatFuncScript;
import com.selbezo.pesdk.launcher.script.impl.PotionAttackScript;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdk.mcfloat.func.ScriptManagerEx;
import com.selbezo.pesdkb.mcpelauncher.ModPkgTexturePack;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * Starts the game as the launcher app does, in a new world, with the module's static state as it
 * is when the app starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected McLauncherActivity game;
    protected LauncherRuntime runtime;

    @Before
    public void startGame() throws Exception {
        // Marks external storage mounted, so SD-card paths such as screenshot folders are
        // available.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GameWorld.reset();
        ScriptManager.allentities.clear();
        ScriptManager.allplayers.clear();
        // A fresh pack list drops zips that an earlier test opened.
        ScriptManager.modPkgTexturePack = new ModPkgTexturePack();
        ScriptManager.selectLevelCallback("world");
        ScriptManagerEx.enableInternalScript("SprintRunScript", false);
        ScriptManagerEx.enableInternalScript("PotionAttackScript", false);
        PotionAttackScript.clearAllPotions();
        PotionAttackScript.changeDuration(10000);
        McFloatFuncScript.enableExplodeForbidden = false;
        while (DtBuilding.getLastBuilding() != null) ;
        DtBuilding.lineLength = DtBuilding.lineInterval = DtBuilding.lineVertical = DtBuilding.lineDestroy = 0;
        DtBuilding.cuboidType = DtBuilding.ballType = DtBuilding.musicData = 0;
        DtBuilding.allowMusic = false;
        DtPluginImpl.getInstance().cleanPluginList();

        LauncherManager manager = LauncherManager.getInstance();
        manager.init(RuntimeEnvironment.getApplication());
        // Region 1, the domestic setting, is what the tests assume, e.g. for the screenshot
        // message.
        manager.getConfig().region = 1;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        manager.getLauncherFunc().startMcWithFloatWindow(host);
        // Builds the game activity from the intent the host just started, as the system would.
        game = Robolectric.buildActivity(McLauncherActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        runtime = manager.getLauncherRuntime();
    }

    /** Lets the game run n ticks. */
    protected static void ticks(int n) {
        // A tick is taken as 50 ms of main-looper time, so ticks(2) advances 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50L * n));
    }

    /** Loads the plugin icons and waits until the handler is told they are done. */
    protected static void loadPluginIcons() throws InterruptedException {
        // A one-element array, so the anonymous handler can write to it.
        final int[] done = new int[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                done[0] = msg.what;
            }
        };
        DtPluginImpl.getInstance().loadPluginDrw(handler);
        // Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each round so
        // posted messages get delivered.
        for (int i = 0; i < 200 && done[0] != 1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // done holds the last message's what, and only 1 counts as loaded.
        if (done[0] != 1) throw new AssertionError("plugin icons not loaded");
    }
}
