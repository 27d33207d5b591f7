/*
 * Holds fixed user-facing message strings and two numeric limits as public static constants, with
 * no behavior of its own; some messages come as a Chinese domestic and an English board variant.
 */
package com.selbezo.pesdkb;

public class ResourceConstants {

    public static final String STRING_screenshot_succeed_domestic = "截图成功，请打开手机相册查看。";
    public static final String STRING_screenshot_succeed_board = "Screen shot complete. Open your mobile phone album and have a look now!";
    public static final String STRING_MainActivity_tips_domestic = "0.14.2以上版本暂不支持材质和modpkg(整合模组)";
    public static final String STRING_MainActivity_tips_board = "0.14.2 version don't support modpkg";
    public static final String STRING_MainActivity_1197_0 = "Error when starting Minecraft";
    public static final String STRING_MainActivity_1338_0 = "Minecraft start already";
    public static final String STRING_MainActivity_527_0 = "Not Supported";
    public static final String STRING_MainActivity_1150_0 = "Start Mincecraft";
    public static final String ScriptManagerEx_228_0 = "You cannot add item in creative mode!";

    /**
     * Being compile-time constants, these limits are inlined into classes that read them, so
     * changing one requires recompiling those classes.
     */
    public static final int MAX_NUM_SCRIPTS = 4;

    public static final int MAX_NUM_PATCHES = 4;
}
