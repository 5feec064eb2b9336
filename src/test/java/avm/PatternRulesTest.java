/*
 * Checks the built-in patterns by calling them directly on a 9 by 9 by 9 stone cube from -4 59 -8
 * to 4 67 0. Then checks the registry's cycling order and what the server keeps from state
 * packets. cut builds a hit on the centre of a block with a given face, so each test picks the
 * block, the face and the budget.
 */
package avm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import avm.config.AvmConfig;
import avm.handlers.UltimineServerData;
import avm.network.NetworkHandler;
import avm.network.UltimineStatePacket;
import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules of the patterns, their registry and the state packet. */
class PatternRulesTest {
    @TempDir
    Path dir;
    Game game;
    List<MiningPattern> patterns;

    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        game.run("fill -4 59 -8 4 67 0 stone");
        patterns = PatternRegistry.getAvailablePatterns();
    }

    private Set<BlockPos> cut(MiningPattern pattern, BlockPos pos, Direction face, int maxBlocks) {
        return pattern.getBlocksToMine(game.host.level, game.host.player,
                new BlockHitResult(Vec3.m_82512_(pos), face, pos, false), maxBlocks);
    }

    @Test
    void squareLiesInThePlaneOfTheFaceLeavesHarderBlocksAndCutsAnEvenSizeDown() {
        // A size of 4 is cut down to 3, so the square is 3 by 3.
        AvmConfig.squareSize = 4;
        game.run("set 1 63 -4 coal_ore", "set -1 63 -4 bedrock");
        BlockPos centre = new BlockPos(0, 63, -4);
        // On the top face the square lies flat at y 63. Coal ore at 1 63 -4 is harder than stone
        // and bedrock at -1 63 -4 cannot be broken, so 9 less 2 leaves 7.
        Set<BlockPos> top = cut(patterns.get(3), centre, Direction.UP, 256);
        assertEquals(7, top.size());
        assertEquals(Set.of(63), Set.copyOf(top.stream().map(BlockPos::y).toList()));
        // On the east face it stands in the plane x = 0, which holds neither of those blocks, so
        // all 9 stay.
        Set<BlockPos> side = cut(patterns.get(3), centre, Direction.EAST, 256);
        assertEquals(9, side.size());
        assertEquals(Set.of(0), Set.copyOf(side.stream().map(BlockPos::x).toList()));
    }

    @Test
    void largeTunnelIsCutToWholeSlices() {
        // The large tunnel stops at 63, one under the budget of 64, because it takes only whole
        // slices.
        assertEquals(63, cut(patterns.get(2), new BlockPos(0, 63, 0), Direction.SOUTH, 64).size());
    }

    @Test
    void veinTakesDiagonalNeighboursOfItsKindNearestFirst() {
        // Four coal ores in a diagonal chain, each meeting the next only at a corner.
        game.run("set 0 63 -2 coal_ore", "set 1 64 -3 coal_ore", "set 2 65 -4 coal_ore", "set 3 66 -5 coal_ore");
        BlockPos start = new BlockPos(0, 63, -2);
        assertEquals(4, cut(patterns.get(0), start, Direction.UP, 256).size());
        // A budget of 2 keeps the start and its nearest neighbour; a depth of 1 gives the same
        // however large the budget.
        assertEquals(Set.of(start, new BlockPos(1, 64, -3)), cut(patterns.get(0), start, Direction.UP, 2));
        AvmConfig.maxVeinDepth = 1;
        assertEquals(Set.of(start, new BlockPos(1, 64, -3)), cut(patterns.get(0), start, Direction.UP, 256));
    }

    @Test
    void cyclingWrapsBothWaysOverTheAllowedPatterns() {
        // From Vein, stepping back wraps to the last allowed pattern and stepping forward wraps to
        // the first.
        PatternRegistry.cyclePatternBackward();
        assertEquals("3x3 Square", PatternRegistry.getCurrentPattern().getName());
        PatternRegistry.cyclePattern();
        assertEquals("Vein", PatternRegistry.getCurrentPattern().getName());
        // With Vein disallowed, stepping back still lands on the square, and stepping forward from
        // there skips Vein and wraps to Small Tunnel.
        AvmConfig.allowShapeless = false;
        PatternRegistry.cyclePatternBackward();
        assertEquals("3x3 Square", PatternRegistry.getCurrentPattern().getName());
        PatternRegistry.cyclePattern();
        assertEquals("Small Tunnel", PatternRegistry.getCurrentPattern().getName());
    }

    @Test
    void packetRefusesLongIdsAndAnEmptyIdKeepsTheLastOne() {
        // An id of 65 characters is refused with IllegalArgumentException when sent.
        assertThrows(IllegalArgumentException.class,
                () -> NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, "x".repeat(65))));
        NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, "square"));
        // An empty id sent after "square" leaves the server on the square.
        NetworkHandler.INSTANCE.sendToServer(new UltimineStatePacket(true, ""));
        assertEquals("square", UltimineServerData.getMiningPattern(game.host.player).getSyncId());
    }
}
