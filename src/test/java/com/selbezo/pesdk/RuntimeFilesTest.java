/*
 * Writes real inputs and reads back the outcome. Scripts saved by script() into the game's private
 * scripts folder are run, or switched in the enabledScripts preference. A zip of game files
 * replaces the apple icon that PluginTest loads. Screenshots land under the SD card's Pictures
 * folder. Results are checked through preferences, decoded PNGs, the latest toast, and a listener
 * that records each reported path.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.selbezo.pesdk.archive.util.SDHelperUtil;
import com.selbezo.pesdk.launcher.LauncherEventListener;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.util.LauncherUtil;
import com.selbezo.pesdkb.ResourceConstants;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Script files, modpkgs and screenshots through the runtime.
 */
public class RuntimeFilesTest extends GameTestBase {

    /**
     * getDir creates the folder when needed, and an existing file of the same name is overwritten.
     */
    private File script(String name, String text) throws IOException {
        File file = new File(game.getDir("scripts", 0), name);
        FileWriter out = new FileWriter(file);
        out.write(text);
        out.close();
        return file;
    }

    private static String enabledScripts() {
        // The preference holds the enabled file names joined by semicolons, in the order they were
        // enabled.
        return LauncherUtil.getPrefs(1).getString("enabledScripts", "");
    }

    @Test
    public void scriptsRunAndSwitchByFileNameAndBadOnesAreRefused() throws Exception {
        // Cleared first so that a value left by an earlier run cannot make the next assertion
        // pass.
        System.clearProperty("lib017.test");
        runtime.loadScript(script("set.js", "java.lang.System.setProperty('lib017.test', 'ran');"));
        assertEquals("ran", System.getProperty("lib017.test"));

        script("a.js", "var a = 1;");
        runtime.enableScript("a.js", true);
        // The list checked below shows that a name with no file in the scripts folder is not
        // added.
        runtime.enableScript("missing.js", true);
        script("\u751f\u7269\u663e\u8840_0.10.js", "var health = 1;");
        script("\u5c0f\u5730\u56fe_0.10.js", "var map = 1;");
        runtime.enableShowBlood(true);
        runtime.enableMiniMap(true);
        assertEquals("a.js;\u751f\u7269\u663e\u8840_0.10.js;\u5c0f\u5730\u56fe_0.10.js", enabledScripts());
        // Turning a script off removes only that name and keeps the rest in their order.
        runtime.enableScript("a.js", false);
        runtime.enableMiniMap(false);
        assertEquals("\u751f\u7269\u663e\u8840_0.10.js", enabledScripts());

        try {
            runtime.loadScript(script("bad.js", "var = ;"));
            fail("a syntax error is refused");
        } catch (IOException expected) {
        }
        try {
            runtime.loadScript(new File(game.getDir("scripts", 0), "missing.js"));
            fail("a missing file is refused");
        } catch (IOException expected) {
        }
    }

    @Test
    public void aModpkgOverridesTheGameFilesAndANonZipIsRefused() throws Exception {
        File pkg = new File(game.getCacheDir(), "blue.modpkg");
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg));
        zip.putNextEntry(new ZipEntry("resource_packs/vanilla/textures/items/apple.png"));
        Bitmap blue = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        blue.compress(Bitmap.CompressFormat.PNG, 100, zip);
        zip.close();
        runtime.loadModPkg(pkg);

        runtime.getDtPlugin().addPluginList(PluginTest.item(500, "apple", 1));
        loadPluginIcons();
        // PluginTest sees this icon as red, so blue here shows that the package's file replaced
        // the game's own.
        PluginTest.assertNear(Color.BLUE, runtime.getDtPlugin().getDrwId(500).getPixel(8, 8));

        try {
            runtime.loadModPkg(script("not-a-zip.modpkg", "text"));
            fail("a file that is no zip is refused");
        } catch (IOException expected) {
        }
    }

    @Test
    public void screenshotsSaveTheGameScreenWithTheRegionsMessage() throws Exception {
        String pictures = SDHelperUtil.getSDPath() + "/Pictures/";
        final List<String> taken = new ArrayList<String>();
        runtime.setEventListener(new LauncherEventListener() {
            public void onScreenshotTaken(String filePath) {
                taken.add(filePath);
            }
        });

        runtime.takeScreenShot("plain.png");
        Bitmap plain = BitmapFactory.decodeFile(pictures + "plain.png");
        // The centre pixel has the colour of the game activity's view, so the capture is of the
        // game screen.
        assertEquals(0xff5b8c3a, plain.getPixel(plain.getWidth() / 2, plain.getHeight() / 2));
        assertEquals(ResourceConstants.STRING_screenshot_succeed_domestic, ShadowToast.getTextOfLatestToast());
        // The one-argument form never calls the listener.
        assertTrue(taken.isEmpty());

        LauncherManager.getInstance().getConfig().region = 2;
        runtime.takeScreenShot("told.png", true);
        // With region 2 the toast switches to the other success string.
        assertEquals(ResourceConstants.STRING_screenshot_succeed_board, ShadowToast.getTextOfLatestToast());
        assertEquals(pictures + "told.png", taken.get(0));

        runtime.takeScreenShotWithWM("marked.png", true, false);
        Bitmap marked = BitmapFactory.decodeFile(pictures + "marked.png");
        // takeScreenShotWithWM adds its own mark: the pixel twenty in from the bottom-right corner
        // no longer has the screen colour checked above.
        assertEquals(Color.rgb(230, 120, 20), marked.getPixel(marked.getWidth() - 20, marked.getHeight() - 20));
        // This call does not reach the listener, so it still holds only the earlier path.
        assertEquals(1, taken.size());

        String given = pictures + "given/bitmap.png";
        runtime.saveScreenShotBitmap(Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888), given);
        assertEquals(7, BitmapFactory.decodeFile(given).getWidth());
    }
}
