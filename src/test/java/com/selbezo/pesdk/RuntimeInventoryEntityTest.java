/*
 * Drives the runtime's inventory, entity, player and float-window calls, and checks them against
 * GameWorld's slots and entity map. Items go into the first free slot. A bag written with
 * refreshUserBag reaches the slots only on the next tick. Spawned entities are listed by
 * NativeEntityApi and saved with their health. Callbacks fired by hand, such as
 * screenChangeCallback, switch the state the runtime reports.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mojang.minecraftpe.GameWorld;
import com.selbezo.pesdk.archive.util.SDHelperUtil;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.launcher.impl.DtPluginImpl;
import com.selbezo.pesdk.mcfloat.func.DtEntityBloodFunc;
import com.selbezo.pesdk.mcfloat.model.BagItem;
import com.selbezo.pesdkb.ResourceConstants;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;
import com.selbezo.pesdkb.mcpelauncher.jsapi.NativeEntityApi;
import com.selbezo.pesdkd.mcpelauncher.ScriptManagerD;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The inventory, entities and players, and the rest of the float window's calls through the
 * runtime.
 */
public class RuntimeInventoryEntityTest extends GameTestBase {

    private static BagItem bagItem(int id, int count, int damage) {
        BagItem item = new BagItem();
        item.id = id;
        item.count = count;
        item.damage = damage;
        return item;
    }

    @Test
    public void itemsAreAddedOutsideCreativeModeAndTheBagIsWrittenOnce() {
        // Each add takes the first empty slot, so the three calls fill slots 0, 1 and 2 in order.
        assertTrue(runtime.addItemInventory(0, 264, 3, 0));
        runtime.addEnchantItemInventory(276, 0, new int[] {9, 5});
        runtime.addEnchantItemInventory(261, 0, new int[] {19, 2}, 2);
        assertArrayEquals(new int[] {264, 3, 0}, GameWorld.slots[0]);
        // An enchanted item given without a count arrives as one, and its enchantments are kept
        // per slot.
        assertArrayEquals(new int[] {276, 1, 0}, GameWorld.slots[1]);
        assertArrayEquals(new int[] {9, 5}, GameWorld.enchants[1]);
        assertArrayEquals(new int[] {261, 2, 0}, GameWorld.slots[2]);

        runtime.setGameMode(1);
        // Creative mode refuses the add, shows a toast and leaves slot 3 empty.
        assertFalse(runtime.addItemInventory(0, 1, 64, 0));
        assertEquals(ResourceConstants.ScriptManagerEx_228_0, ShadowToast.getTextOfLatestToast());
        assertEquals(0, GameWorld.slots[3][0]);

        runtime.refreshUserBag(Arrays.asList(bagItem(5, 10, 2), bagItem(17, 1, 1)));
        // The bag is not written at once, so slot 0 keeps its item until the next tick.
        assertEquals(264, GameWorld.slots[0][0]);
        ticks(1);
        List<BagItem> bag = runtime.getUserBag();
        // getUserBag lists all 36 slots. Slots past the end of the written list, like slot 2, keep
        // their items.
        assertEquals(36, bag.size());
        assertEquals(5, bag.get(0).id);
        assertEquals(10, bag.get(0).count);
        assertEquals(2, bag.get(0).damage);
        assertEquals(17, bag.get(1).id);
        assertEquals(261, bag.get(2).id);
        GameWorld.slots[0] = new int[3];
        ticks(1);
        // The write happens only once: after slot 0 is emptied by hand, a further tick does not
        // bring id 5 back.
        assertEquals(0, runtime.getUserBag().get(0).id);

        runtime.setInventoryCustomName(4, "Lucky");
        assertEquals("Lucky", runtime.getInventoryCustomName(4));
    }

    @Test
    public void spawnedEntitiesAndPlayersAreListedMovedRemovedAndSaved() throws Exception {
        // The player is moved first so the spawn place can be checked: the zombie appears at the
        // player's x of 5.
        GameWorld.player().x = 5;
        runtime.setspawnEntityWithProperties(32, "", "Zed", 40, new int[0], new int[0], 0, 0, 0);
        runtime.setspawnEntityWithProperties(63, "", "Alex", 20, new int[0], new int[0], 0, 0, 0);
        long[] all = NativeEntityApi.getAll();
        // Only the two spawned entities are listed, not the local player who is also in the world.
        assertEquals(2, all.length);
        long zombie = all[0];
        long alex = all[1];
        assertEquals(32, GameWorld.entities.get(zombie).type);
        assertEquals(5, GameWorld.entities.get(zombie).x, 0);
        // Alex, spawned with type 63 like the local player, is listed as a player, while the local
        // player is not.
        assertEquals(Collections.singletonList(alex), runtime.getPlayerIds());
        assertEquals("Alex", runtime.getPlayerName(alex));
        assertNull(runtime.getPlayerName(null));

        runtime.saveGameData();
        assertTrue(ScriptManagerD.isSavingMap);
        // Saving writes one line per spawned entity, giving its id and health joined by a colon.
        File blood = new File(SDHelperUtil.getSDPath() + "/games/com.mojang/minecraftWorlds/world", DtEntityBloodFunc.BLOOD_FILE);
        List<String> lines = Files.readAllLines(blood.toPath());
        assertTrue(lines.contains(zombie + ":40"));
        assertTrue(lines.contains(alex + ":20"));

        assertTrue(runtime.setRemotePlayerPos(alex, 1, 2, 3));
        assertEquals(3, runtime.getRemotePlayerLoc(alex, 2), 0);
        LauncherManager.getInstance().getConfig().region = 2;
        assertTrue(runtime.setRemotePlayerPos(alex, 4, 5, 6));
        assertEquals(6, runtime.getRemotePlayerLoc(alex, 2), 0);
        assertFalse(runtime.setRemotePlayerPos(null, 1, 1, 1));

        runtime.removeEntityTypeItems(32);
        // Removing by type 32 takes the zombie out of the world and out of the listing together.
        assertFalse(GameWorld.entities.containsKey(zombie));
        assertArrayEquals(new long[] {alex}, NativeEntityApi.getAll());
        ScriptManager.nativeRemoveEntity(alex);
        // Removal through the native hook fires entityRemovedCallback, which clears the entity
        // from both listings.
        assertEquals(0, NativeEntityApi.getAll().length);
        assertTrue(runtime.getPlayerIds().isEmpty());
    }

    @Test
    public void commandBlocksNoteBlocksNamesAndMessagesReachTheGame() {
        runtime.setCommandBlockConfig("say hi,1");
        assertArrayEquals(new String[] {"say hi", "1"}, runtime.getCommandBlockConfig());
        assertFalse(runtime.getIsOpenCommandBlock());
        ScriptManager.screenChangeCallback("command_block_screen");
        assertTrue(runtime.getIsOpenCommandBlock());
        ScriptManager.screenChangeCallback("hud_screen");
        // The flag follows the last screen change and is true only for the command block screen.
        assertFalse(runtime.getIsOpenCommandBlock());

        runtime.playMusicBoxSound(3);
        assertEquals(Collections.singletonList(3), GameWorld.playedNotes);
        GameWorld.itemNames.put("item:264:0", "Diamond");
        assertEquals("Diamond", runtime.getTransmute("item", 264, 0));

        runtime.showMessage("Hello", "");
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        assertSame(game, runtime.getMcActivity());
        assertSame(DtPluginImpl.getInstance(), runtime.getDtPlugin());
    }
}
