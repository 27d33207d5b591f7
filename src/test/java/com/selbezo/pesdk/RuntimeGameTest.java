/*
 * Drives the runtime's world, player, effect, attack-potion and sprint calls, and checks the
 * results in GameWorld, the static world state that the game hooks read and write. Some results
 * appear only after ticks() advances the game. Others follow callbacks fired by hand through
 * ScriptManager, such as explodeCallback, attackCallback and deathCallback. Several calls behave
 * differently by the region on LauncherManager's config, which region() changes in place.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mojang.minecraftpe.GameWorld;
import com.selbezo.pesdk.archive.util.SDHelperUtil;
import com.selbezo.pesdk.launcher.LauncherManager;
import com.selbezo.pesdk.mcfloat.func.DtLocalStore;
import com.selbezo.pesdk.util.McInstallInfoUtil;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Test;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

/**
 * The world, the player, effects, attack potions and sprint run through the runtime, in the
 * running game.
 */
public class RuntimeGameTest extends GameTestBase {

    private static void region(int region) {
        LauncherManager.getInstance().getConfig().region = region;
    }

    @Test
    public void worldSettingsReachTheGame() {
        runtime.setGameMode(1);
        runtime.setGameTime(6000);
        runtime.setWeather(1, 0.5f);
        runtime.setFov(80, true);
        runtime.setGuiScale(3);
        runtime.setTimeStop(1);
        runtime.setMaxConnection(8);
        runtime.setFastAddItem(true);
        runtime.setBlockUpdateForbidden(true);
        runtime.setGameFontColor("a");
        assertEquals(1, runtime.getGameMode());
        assertEquals(6000, GameWorld.time);
        assertEquals(6000, runtime.getGameTime());
        assertEquals(0.5f, GameWorld.weatherDensity, 0);
        assertTrue(GameWorld.fovOverride);
        assertEquals(3, runtime.getGuiScale());
        // getGuiScale and getGUIscale read the same setting, as an int and as a float.
        assertEquals(3f, runtime.getGUIscale(), 0);
        assertEquals(1, GameWorld.timeStop);
        assertEquals(8, runtime.getServerMaxConnection());
        assertTrue(GameWorld.fastAdd && GameWorld.blockUpdatesForbidden);
        assertEquals("a", McInstallInfoUtil.TYPE_CODE);

        // Until explosions are forbidden, the callback leaves the event alone. Once they are, it
        // cancels the event through the game's prevent-default hook.
        ScriptManager.explodeCallback(1, 0, 64, 0, 4, false);
        assertFalse(GameWorld.eventCancelled);
        runtime.setExplodeForbidden(true);
        ScriptManager.explodeCallback(1, 0, 64, 0, 4, false);
        assertTrue(GameWorld.eventCancelled);

        // setRemoteWorld does not change what isRemoteWorld reports, which follows the world's own
        // remote flag. A remote world is still not counted as LAN.
        runtime.setRemoteWorld(true);
        assertFalse(runtime.isRemoteWorld());
        GameWorld.remote = true;
        assertTrue(runtime.isRemoteWorld());
        assertFalse(runtime.isLanWorld());

        // In the default region the GUI counts as hidden whatever the world says. In region 2 it
        // follows GameWorld.guiHidden.
        assertTrue(runtime.isHideGameGui());
        region(2);
        assertFalse(runtime.isHideGameGui());
        GameWorld.guiHidden = true;
        assertTrue(runtime.isHideGameGui());
    }

    @Test
    public void thePlayerMovesOnTheNextTickAndTheDeathPositionIsStoredRounded() throws Exception {
        assertFalse(runtime.setPlayerPos(0, 0, 0));
        assertTrue(runtime.setPlayerPos(10, 70, -5));
        // The move waits for the next tick, so x is still 0 right after the call.
        assertEquals(0, runtime.getPlayerLoc(0), 0);
        ticks(1);
        assertArrayEquals(new float[] {10, 70, -5},
                new float[] {runtime.getPlayerLoc(0), runtime.getPlayerLoc(1), runtime.getPlayerLoc(2)}, 0);
        GameWorld.player().x = 99;
        ticks(1);
        // The move is applied only once: a later change to x is not undone on the next tick.
        assertEquals(99, runtime.getPlayerLoc(0), 0);

        assertTrue(runtime.setRespawnPos(1.7f, 65, 3));
        assertEquals(1, runtime.getRespawnLoc(0));

        GameWorld.player().x = 3.125f;
        GameWorld.player().z = -3.125f;
        runtime.saveDeathPosition();
        Properties store = new Properties();
        store.load(new FileInputStream(new File(SDHelperUtil.getSDPath() + "/games/com.mojang/minecraftWorlds/world", DtLocalStore.STORE_FILE)));
        // 3.125 is exact in float, so this shows halves rounding away from zero to two places on
        // both signs. y, left at 70 by the earlier move, is written as 70.0.
        assertEquals("3.13,70.0,-3.13", store.getProperty("DIE_POSITION"));
    }

    @Test
    public void abilitiesFollowTheirRegionRules() {
        runtime.enableCanFly(true);
        runtime.enableFlyButton(true);
        runtime.playerJump();
        runtime.setPlayerLevel(5);
        assertTrue(runtime.isPlayerCanFly() && GameWorld.flyButton);
        assertEquals(0.42f, GameWorld.player().velocity[1], 0);
        assertEquals(5, runtime.getPlayerLevel());

        runtime.enablePlayerInvincible(true);
        assertTrue(runtime.isPlayerInvincible());
        region(2);
        runtime.enablePlayerInvincible(true);
        // In region 2 the runtime reports not invincible, while the world's invincible flag is
        // set.
        assertFalse(runtime.isPlayerInvincible());
        assertTrue(GameWorld.invincible);

        region(1);
        runtime.setNoclip(true);
        assertTrue(GameWorld.throughWall);
        // Noclip also adds effect 16, which getEffectIdByName maps from nightVision below, with
        // duration 3600 at amplifier 1.
        assertArrayEquals(new int[] {3600, 1}, GameWorld.player().effects.get(16));
        runtime.setNoclip(false);
        assertFalse(GameWorld.throughWall);
        // In region 1, switching noclip off keeps that effect. In region 2 switching it off
        // removes the effect.
        assertTrue(GameWorld.player().effects.containsKey(16));
        region(2);
        runtime.setNoclip(false);
        assertFalse(GameWorld.player().effects.containsKey(16));
    }

    @Test
    public void effectsAreAddedAndRemovedByIdNameOrHarm() {
        runtime.addPlayerEffect(1, 200, 2, true);
        runtime.addPlayerEffect(19, 200, 0, true);
        runtime.addPlayerEffect(2, 200, 0, true);
        runtime.removePlayerEffect(1);
        assertEquals(2, GameWorld.player().effects.size());
        runtime.addPlayerEffect(1, 200, 2, true);
        runtime.removePlayerAllNegativeEffect();
        // Removing negative effects drops 19 and 2 but keeps 1, with its duration and amplifier
        // untouched.
        assertEquals(1, GameWorld.player().effects.size());
        assertArrayEquals(new int[] {200, 2}, GameWorld.player().effects.get(1));
        runtime.removePlayerAllEffect();
        assertTrue(GameWorld.player().effects.isEmpty());

        assertEquals(Integer.valueOf(16), runtime.getEffectIdByName("nightVision"));
        assertEquals(Integer.valueOf(19), runtime.getEffectIdByName("poison"));
        assertNull(runtime.getEffectIdByName("flying"));
    }

    @Test
    public void attackPotionsGoOnTheVictimAndThePlayerWhenThePlayerHits() {
        long zombie = GameWorld.spawn(32, 2, 64, 0, null);
        long player = GameWorld.playerId;
        // The first argument picks the list: 1 for the attacking player, 2 for the victim. Any
        // other value is ignored.
        runtime.addAttackPotion(1, 1, 2);   // speed for the player
        runtime.addAttackPotion(1, 5, 1);   // strength, then moved to the victim
        runtime.addAttackPotion(2, 5, 3);
        runtime.addAttackPotion(2, 19, 1);
        runtime.addAttackPotion(2, 19, 4);  // only the level changes
        runtime.addAttackPotion(3, 20, 1);  // no such type
        // The 3000 given here shows up as 60 in each applied effect's duration, one fiftieth of
        // it.
        runtime.changeAttackPotionDuration(3000);

        ScriptManager.attackCallback(player, zombie);
        assertTrue(GameWorld.entities.get(zombie).effects.isEmpty());

        runtime.enablePotionAttack(true);
        assertTrue(runtime.isPotionAttackEnabled());
        // Effects are applied only when the local player is the attacker, so this hit adds
        // nothing.
        ScriptManager.attackCallback(zombie, player);
        assertTrue(GameWorld.player().effects.isEmpty());
        ScriptManager.attackCallback(player, zombie);
        assertEquals(2, GameWorld.entities.get(zombie).effects.size());
        assertArrayEquals(new int[] {60, 4}, GameWorld.entities.get(zombie).effects.get(19));
        assertArrayEquals(new int[] {60, 3}, GameWorld.entities.get(zombie).effects.get(5));
        assertEquals(1, GameWorld.player().effects.size());
        assertArrayEquals(new int[] {60, 2}, GameWorld.player().effects.get(1));

        runtime.clearAllAttackNegativePotions();
        // Potion settings live in the runtime and survive the world reset. reset() puts the player
        // back under the first id, so the saved player id still matches.
        GameWorld.reset();
        zombie = GameWorld.spawn(32, 2, 64, 0, null);
        ScriptManager.attackCallback(player, zombie);
        // The negative clear empties the victim's whole list, strength included, and leaves the
        // player's speed.
        assertTrue(GameWorld.entities.get(zombie).effects.isEmpty());
        assertEquals(1, GameWorld.player().effects.size());
        runtime.clearAllAttackPotions();
        GameWorld.player().effects.clear();
        ScriptManager.attackCallback(player, zombie);
        assertTrue(GameWorld.player().effects.isEmpty());
    }

    private static void walk(int steps) {
        for (int i = 0; i < steps; i++) {
            GameWorld.player().x += 1;
            ticks(1);
        }
    }

    @Test
    public void sprintRunWaitsFortyTicksThenPushesEveryThirdTick() {
        runtime.enableSprintRunInternal(true);
        assertTrue(runtime.isSpringRunInternalEnabled());
        walk(40);
        assertEquals(40, GameWorld.player().x, 0);
        walk(3);  // sampled at 41, pushed at 43 by 1.5 times the 2 walked since
        assertEquals(46, GameWorld.player().x, 0);
        assertEquals(64, GameWorld.player().y, 0);
        walk(3);
        // The next cycle repeats the push: 49 walked plus 1.5 times 2 gives 52.
        assertEquals(52, GameWorld.player().x, 0);

        runtime.enableSprintRunInternal(false);
        runtime.enableSprintRunInternal(true);
        walk(42);
        // Switching off and on restarts the 40-tick wait, so 42 steps give exactly 52 + 42 = 94.
        assertEquals(94, GameWorld.player().x, 0);
        runtime.resetSprintRunInternal();
        walk(42);
        // resetSprintRunInternal restarts the wait the same way: 94 + 42 = 136.
        assertEquals(136, GameWorld.player().x, 0);
        ScriptManager.deathCallback(0, GameWorld.playerId);  // dies after the sample, respawns at 0
        GameWorld.player().x = 0;
        ticks(1);
        // x stays 0 because after death the sample taken at 135 is not used. Using it would have
        // pushed by 1.5 times (0 - 135).
        assertEquals(0, GameWorld.player().x, 0);
    }

    @Test
    public void doubleClickSprintOnlyInTheBoardRegionAndDeathNoDropInAll() {
        runtime.enableSprintRunDoubleClick(true);
        // Outside region 2 the request does not reach the game's flag.
        assertFalse(GameWorld.sprintRunDoubleClick);
        region(2);
        runtime.enableSprintRunDoubleClick(true);
        assertTrue(GameWorld.sprintRunDoubleClick);
        runtime.resetSprintRunDoubleClick();
        assertFalse(GameWorld.sprintRunDoubleClick);

        runtime.enableDeathNoDrop(true);
        assertTrue(runtime.isDeathNoDropEnabled());
        region(1);
        runtime.enableDeathNoDrop(false);
        assertFalse(runtime.isDeathNoDropEnabled());
    }
}
