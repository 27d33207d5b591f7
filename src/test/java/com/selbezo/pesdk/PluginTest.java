/*
 * Checks DtPlugin's plugin store and the TGA atlas loader. Items registered by id get icons and
 * names only when the base class's loadPluginIcons() runs. Recipes are laid out into a nine-cell
 * grid. TGAImageLoader turns raw atlas bytes into bitmaps. item() and tga() build the inputs, and
 * assertNear() compares icon colours loosely.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.selbezo.pesdk.launcher.impl.DtPluginImpl;
import com.selbezo.pesdk.mcfloat.func.DtPlugin;
import com.selbezo.pesdk.mcfloat.model.PluginItem;
import com.selbezo.pesdkb.mcpelauncher.texture.TGAImageLoader;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class PluginTest extends GameTestBase {

    static PluginItem item(int id, String iconName, int type) {
        PluginItem pi = new PluginItem();
        pi.id = id;
        pi.iconName = iconName;
        pi.type = type;
        return pi;
    }

    /** Icons are decoded as RGB_565, so each channel may be a few steps off. */
    static void assertNear(int expected, int actual) {
        // Sums the three channel differences and ignores alpha. Expected (200, 30, 30) against
        // (198, 32, 29) gives 2 + 2 + 1 = 5, which is under the limit of 16.
        int off = Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual));
        if (off > 16) fail(Integer.toHexString(expected) + " but was " + Integer.toHexString(actual));
    }

    @Test
    public void pluginIconsComeFromTheItemsOrTerrainAtlasAndNamesFollow() throws Exception {
        DtPlugin plugin = runtime.getDtPlugin();
        plugin.addPluginList(item(500, "apple", 1));
        plugin.addPluginList(item(501, "stone", 3));
        plugin.addPluginList(item(502, "missing", 1));
        assertEquals("", plugin.getPluginName(500));
        loadPluginIcons();

        // All three items are counted, including the one whose icon name matches nothing and whose
        // drawable is null.
        assertEquals(3, plugin.getPluginDrwSize());
        assertNear(Color.rgb(200, 30, 30), plugin.getDrwId(500).getPixel(8, 8));
        assertNear(Color.rgb(128, 128, 128), plugin.getDrwId(501).getPixel(8, 8));
        assertNull(plugin.getDrwId(502));
        assertEquals("apple", plugin.getPluginName(500));

        plugin.cleanPluginList();
        assertEquals(0, plugin.getPluginDrwSize());
        assertEquals("", plugin.getPluginName(500));
    }

    @Test
    public void recipesFillTheNineCellsFromTheShapeAndIngredients() {
        DtPlugin plugin = DtPluginImpl.getInstance();
        // Ingredients come in triples of shape character, id and data, so 'a' is 5:1 and 'b' is
        // 280:0.
        plugin.addPluginComposed(600, new String[] {"a a", "b"}, new int[] {'a', 5, 1, 'b', 280, 0});
        // Rows fill in order. "a a" gives cells 0 to 2, with the space as "0". "b" gives cell 3
        // and pads the rest of its row. The absent third row stays all "0".
        assertArrayEquals(new String[] {"5:1", "0", "5:1", "280:0", "0", "0", "0", "0", "0"}, plugin.getPluginComposed(600));
        assertNull(plugin.getPluginComposed(601));
    }

    private static byte[] tga(int type, int depth, boolean topOrigin, byte[] pixels) {
        // Bytes 12 to 15 give a width and height of 2 in little-endian order, and byte 16 gives
        // the bits per pixel. Bit 0x20 of byte 17 moves the origin from bottom left to top left.
        byte[] header = {0, 0, (byte) type, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0, 2, 0, (byte) depth, (byte) (topOrigin ? 0x20 : 0)};
        byte[] data = new byte[header.length + pixels.length];
        System.arraycopy(header, 0, data, 0, header.length);
        System.arraycopy(pixels, 0, data, header.length, pixels.length);
        return data;
    }

    @Test
    public void tgaAtlasesDecodeTwentyFourAndThirtyTwoBitsFromEitherOrigin() throws IOException {
        // Blue, green in the first stored row; red, white in the second (BGR order).
        byte[] rgb = {(byte) 255, 0, 0, 0, (byte) 255, 0, 0, 0, (byte) 255, (byte) 255, (byte) 255, (byte) 255};
        // Type 2 is uncompressed true colour. From the bottom-left origin the first stored row is
        // y = 1, so its blue lands at (0, 1).
        Bitmap bottomUp = new TGAImageLoader().load(new ByteArrayInputStream(tga(2, 24, false, rgb)));
        assertEquals(Color.BLUE, bottomUp.getPixel(0, 1));
        assertEquals(Color.RED, bottomUp.getPixel(0, 0));

        byte[] rgba = {(byte) 255, 0, 0, (byte) 128, 0, (byte) 255, 0, (byte) 255, 0, 0, (byte) 255, (byte) 255, 0, 0, 0, 0};
        Bitmap topDown = new TGAImageLoader().load(new ByteArrayInputStream(tga(2, 32, true, rgba)));
        assertEquals(Color.argb(128, 0, 0, 255), topDown.getPixel(0, 0));
        assertEquals(Color.GREEN, topDown.getPixel(1, 0));
        assertEquals(Color.RED, topDown.getPixel(0, 1));

        try {
            // Type 10, the run-length form of type 2, is rejected with an IOException instead of
            // being decoded.
            new TGAImageLoader().load(new ByteArrayInputStream(tga(10, 24, false, rgb)));
            fail("a run-length TGA is refused");
        } catch (IOException expected) {
        }
    }
}
