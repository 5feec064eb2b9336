/*
 * Registers an extra pattern, Row, once for the class before any Game is built, and checks that it
 * joins the registry after the four built-in patterns. Row picks its five blocks whatever the
 * budget, so any limit or hardness rule seen while mining here comes from the mining code, not
 * from the pattern.
 */
package avm;

import static avm.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;

import avm.config.AvmConfig;
import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A pattern registered by another caller, and the mining rules that hold whatever a pattern picks. */
class PatternCallsTest {
    /** The hit block and the four north of it, whatever the budget and their hardness. */
    static class Row implements MiningPattern {
        public String getName() {
            return "Row";
        }

        public String getSyncId() {
            return "row";
        }

        public Set<BlockPos> getBlocksToMine(Level level, Player player, BlockHitResult hit, int maxBlocks) {
            Set<BlockPos> row = new HashSet<>();
            for (int i = 0; i < 5; i++) {
                row.add(hit.m_82425_().m_5484_(Direction.NORTH, i));
            }
            return row;
        }
    }

    @TempDir
    Path dir;

    @BeforeAll
    static void register() {
        // Being in @BeforeAll, the registration holds for every test here, and a Game built later
        // still lists Row.
        PatternRegistry.registerPattern(new Row());
    }

    @Test
    void registeredPatternJoinsTheCycleAndSetPatternSelectsByIndex() throws Exception {
        Game game = new Game(dir);
        AvmConfig.allowTunnel = false;
        // With tunnels off, three remain: Vein, the square and Row, which comes last.
        assertEquals(3, PatternRegistry.getAvailablePatterns().size());
        PatternRegistry.setPattern(2);
        assertEquals("Row", PatternRegistry.getCurrentPattern().getName());
        // Index 3 is past the three allowed patterns and leaves Row selected.
        PatternRegistry.setPattern(3);
        assertEquals("Row", PatternRegistry.getCurrentPattern().getName());
        // Scrolling forward from the last allowed pattern wraps round to Vein.
        game.run("key 96 down", "key 340 down", "scroll 1");
        assertEquals("Vein", PatternRegistry.getCurrentPattern().getName());
    }

    @Test
    void harderExtrasAreLeftAndExtrasStopAtOneLessThanTheLimitOnBothPaths() throws Exception {
        Game game = new Game(dir);
        // With every pattern allowed, Row is index 4, after the four built-in ones.
        PatternRegistry.setPattern(4);
        game.run("fill 0 63 -5 0 63 -1 stone", "set 0 63 -3 iron_ore", "hold iron_pickaxe", "key 96 down");
        String mined = game.run("mine 0 63 -1 south");
        // The ore at 0 63 -3 is harder than the clicked stone, so it is left and only the four
        // stones are removed.
        assertEquals(4, count(mined, "removed stone"));
        assertEquals(0, count(mined, "iron_ore"));

        // With a limit of 3, only two extras follow the clicked block, three removed in all. This
        // holds whether they break at once or one per tick with a delay of 1.
        AvmConfig.maxBlocksPerOperation = 3;
        assertEquals(3, count(game.run("fill 0 63 -5 0 63 -1 stone", "mine 0 63 -1 south"), "removed"));
        AvmConfig.breakDelayTicks = 1;
        assertEquals(3, count(game.run("fill 0 63 -5 0 63 -1 stone", "mine 0 63 -1 south", "tick 10"), "removed"));
    }
}
