/*
 * Plays the launcher app's part against this module inside Robolectric. It binds the manager to a
 * host activity, sets the region and the extension hooks, and prints the features. It then starts
 * the game activity from the intent the host recorded, drives the runtime, and tears the game
 * down. Everything goes through the one LauncherManager, so init, the config and the extension
 * must be set before the game activity is built.
 */
package com.selbezo.pesdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.mojang.minecraftpe.GameWorld;
import com.selbezo.pesdk.launcher.LauncherExtend;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherFuncSpec;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.LauncherRuntime;
import com.selbezo.pesdk.mcfloat.McLauncherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

/**
 * The start: does the launcher app's part (and no more) against this module, with the game's
 * stand-in, and prints what came of it. Run with: mvn -B test -Dtest=LauncherHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherHostExample {

    @Test
    public void run() throws Exception {
        // The device: external storage is there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A plain Activity taken through create, start and resume serves as the launcher; it is
        // both the context given to init and the activity that starts the game.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        LauncherManager manager = LauncherManager.getInstance();
        // Utils receives only the host's application context, not the activity itself.
        manager.init(host);
        manager.getConfig().region = 2;
        // Set before the game activity is built below, because McLauncherActivity calls these
        // hooks during its own creation and destruction; set later, the create hooks would be
        // missed.
        manager.setLauncherExtend(new LauncherExtend() {
            public void beforeCreateActivity(Activity activity) {
                System.out.println("extend: beforeCreateActivity " + activity.getClass().getSimpleName());
            }

            public void afterCreateActivity(Activity activity) {
                System.out.println("extend: afterCreateActivity " + activity.getClass().getSimpleName());
            }

            public void afterDestroyActivity(Activity activity) {
                System.out.println("extend: afterDestroyActivity " + activity.getClass().getSimpleName());
            }
        });

        LauncherFuncSpec spec = manager.getLauncherFuncSpec();
        System.out.println("features: floatWindow=" + spec.supportFloatWindow() + " skin=" + spec.supportSkin()
                + " texture=" + spec.supportTexture() + " plugin=" + spec.supportPlugin()
                + " pluginInternal=" + spec.supportPluginInternal() + " pluginExternal=" + spec.supportPluginExternal()
                + " dwpkg=" + spec.supportDwpkg());
        // getLauncherFunc creates the LauncherFunc on its first call, and the next call returns
        // that same instance.
        System.out.println("newest game version: " + manager.getLauncherFunc().getSupportNewestGameVersion());

        manager.getLauncherFunc().startMcWithFloatWindow(host);
        // Robolectric only records the intent a started activity is given, so the game activity is
        // built from that intent by hand on the next line.
        Intent intent = shadowOf(host).getNextStartedActivity();
        // setup takes McLauncherActivity through create, start and resume, which is when the
        // extension's create hooks print.
        ActivityController<McLauncherActivity> controller = Robolectric.buildActivity(McLauncherActivity.class, intent).setup();
        McLauncherActivity game = controller.get();
        System.out.println("running: " + game.getClass().getName());
        System.out.println("resources locale: " + game.getResources().getConfiguration().locale);
        System.out.println("system UI flags: 0x" + Integer.toHexString(game.getWindow().getDecorView().getSystemUiVisibility()));

        // The float window, while the game runs.
        LauncherRuntime runtime = manager.getLauncherRuntime();
        runtime.setEventListener(new LauncherEventListener() {
            public void onScreenshotTaken(String filePath) {
                System.out.println("screenshot taken: " + filePath);
            }
        });
        // ScriptManagerEx reads the game mode as the native game type, and DtItemInventory refuses
        // to add items while that type is 1.
        runtime.setGameMode(1);
        System.out.println("game mode: " + runtime.getGameMode());
        runtime.setPlayerPos(10, 70, -5);
        // Idles the main looper for 100 ms so that work posted to it can run before the position
        // is read back; at 50 ms a tick, the unit PotionAttackScript also divides by, that is the
        // two ticks the printout names.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        System.out.println("player after two ticks: " + runtime.getPlayerLoc(0) + "," + runtime.getPlayerLoc(1) + "," + runtime.getPlayerLoc(2));
        runtime.takeScreenShot("example.png", true);
        runtime.addPlayerEffect(runtime.getEffectIdByName("nightVision"), 600, 1, true);
        System.out.println("player effects in the game: " + GameWorld.player().effects.keySet());

        // The player leaves the game.
        controller.pause().stop().destroy();
    }
}
