/*
 * Drives DtBuilding's building modes through ScriptManager's use-item and destroy-block callbacks,
 * then checks the blocks recorded in GameWorld. Each test starts from GameTestBase's reset, sets
 * DtBuilding's static options, and counts or probes the placed blocks. Work that DtBuilding
 * defers, such as note data and revoking, only shows up after ticks advances the main looper.
 */
package com.selbezo.pesdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mojang.minecraftpe.GameWorld;
import com.selbezo.pesdk.mcfloat.func.DtBuilding;
import com.selbezo.pesdkb.mcpelauncher.ScriptManager;

import org.junit.Test;

/**
 * Building with the float window's settings, as the player uses a block on the top face (side 1)
 * of the block at 0,63,0.
 */
public class BuildingTest extends GameTestBase {
    private static final int STONE = 1;

    private static void useOnTop(int itemId) {
        // Uses the block at 0,63,0 on its top face, so builds start around y 64; block id 2 and
        // damage 0 are fixed.
        ScriptManager.useItemOnCallback(0, 63, 0, itemId, 2, 1, 0);
    }

    private static int block(int x, int y, int z) {
        // Index 0 of a stored block is its id; the note-block test shows index 1 holds its data.
        return GameWorld.block(x, y, z)[0];
    }

    @Test
    public void linesFollowTheFacingOrGoUpOrDownAndNeedALengthAndAnItem() {
        useOnTop(STONE);
        assertEquals(0, GameWorld.blocks.size());
        DtBuilding.lineLength = 5;
        // Item 0 builds nothing even once a line length is set.
        useOnTop(0);
        assertEquals(0, GameWorld.blocks.size());

        GameWorld.player().yaw = 90; // facing -x
        useOnTop(STONE);
        // Length 5 gives four blocks ending at x -4, with 0,64,0 itself left empty.
        assertEquals(4, GameWorld.blocks.size());
        assertEquals(STONE, block(-4, 64, 0));
        assertEquals(0, block(0, 64, 0));

        GameWorld.reset();
        DtBuilding.lineVertical = 1;
        DtBuilding.lineInterval = 1;
        // Going up with interval 1 fills y 66 and 68 only, two blocks in all.
        useOnTop(STONE);
        assertEquals(STONE, block(0, 66, 0));
        assertEquals(STONE, block(0, 68, 0));
        assertEquals(2, GameWorld.blocks.size());

        GameWorld.reset();
        DtBuilding.lineVertical = 2;
        // Mode 2 goes downward and reaches y 60, still two blocks.
        useOnTop(STONE);
        assertEquals(STONE, block(0, 60, 0));
        assertEquals(2, GameWorld.blocks.size());
    }

    @Test
    public void cuboidsAreSolidHollowOrAFrame() {
        DtBuilding.cuboidLength = DtBuilding.cuboidWidth = DtBuilding.cuboidHeight = 3;
        // For a 3x3x3 cuboid, solid is 27, hollow is 27 minus the one inner block, 26, and the
        // frame is 8 corners plus 12 edge middles, 20.
        int[] expected = {27, 26, 20};
        for (int type = 1; type <= 3; type++) {
            GameWorld.reset();
            DtBuilding.cuboidType = type;
            useOnTop(STONE);
            assertEquals(expected[type - 1], GameWorld.blocks.size());
            // The corner 2,66,2 together with the inner 1,65,1 shows the cuboid spans x and z 0 to
            // 2 and y 64 to 66.
            assertEquals(STONE, block(2, 66, 2));
            assertEquals(type == 1 ? STONE : 0, block(1, 65, 1));
        }
    }

    @Test
    public void ballsRestOnTheBlockAndAreSolidOrHollow() {
        DtBuilding.ballRadius = 2;
        DtBuilding.ballType = 1;
        useOnTop(STONE);
        assertEquals(STONE, block(0, 65, 0)); // the centre
        assertEquals(STONE, block(0, 67, 0));
        // Radius 2 from the centre at y 65 reaches y 67 and stops before 68.
        assertEquals(0, block(0, 68, 0));

        GameWorld.reset();
        DtBuilding.ballType = 2;
        useOnTop(STONE);
        // The hollow ball leaves its centre empty but keeps the shell.
        assertEquals(0, block(0, 65, 0));
        assertEquals(STONE, block(0, 67, 0));
    }

    @Test
    public void noteBlocksGetTheirNoteOnTheNextTick() {
        // With music off, block 25 places nothing, even after a tick.
        useOnTop(25);
        ticks(1);
        assertEquals(0, GameWorld.blocks.size());

        DtBuilding.allowMusic = true;
        DtBuilding.musicData = 7;
        useOnTop(25);
        // With music on, nothing appears at once; the block and its note 7 show up at 0,64,0 after
        // the next tick.
        assertEquals(0, GameWorld.blocks.size());
        ticks(1);
        assertArrayEquals(new int[] {25, 7}, GameWorld.block(0, 64, 0));
    }

    @Test
    public void breakingABlockRemovesTheLineWhenLineRemovalIsOn() {
        DtBuilding.lineLength = 3;
        useOnTop(STONE);
        ScriptManager.destroyBlockCallback(0, 64, 0, 1);
        // With line removal off, breaking a block leaves the count at 2.
        assertEquals(2, GameWorld.blocks.size());

        DtBuilding.lineDestroy = 1;
        ScriptManager.destroyBlockCallback(0, 64, 0, 1);
        // With lineDestroy 1, breaking the same spot clears the whole line.
        assertEquals(0, GameWorld.blocks.size());
    }

    @Test
    public void revokeClearsTheNewestBuildingOnTheNextTick() {
        DtBuilding.lineLength = 3;
        useOnTop(STONE);
        ScriptManager.useItemOnCallback(10, 63, 0, STONE, 2, 1, 0);
        runtime.revokeBuilding();
        // Revoke is only queued, so both lines, four blocks, remain until a tick runs.
        assertEquals(4, GameWorld.blocks.size());
        ticks(1);
        assertEquals(STONE, block(0, 64, 2));
        // Only the newest building, the one at x 10, is gone.
        assertEquals(0, block(10, 64, 2));
        runtime.revokeBuilding();
        ticks(1);
        assertEquals(0, GameWorld.blocks.size());
        // A block put straight into GameWorld belongs to no building, so the last revoke removes
        // nothing but still clears the request flag.
        GameWorld.blocks.put("5,5,5", new int[] {STONE, 0});
        runtime.revokeBuilding();
        ticks(2);
        assertEquals(1, GameWorld.blocks.size());
        assertEquals(false, DtBuilding.requestRevokeBuildingOnce);
    }
}
