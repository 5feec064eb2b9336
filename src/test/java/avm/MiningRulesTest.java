/*
 * Pins down the rules under cluster mining with a diamond pickaxe: how wear follows the
 * multiplier, creative mode, tool and harvest checks, drops that do not fit, breaks of unrelated
 * blocks, and how a delayed job ends.
 */
package avm;

import static avm.Game.count;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import avm.config.AvmConfig;

import host.Host;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules that cluster mining rests on. */
class MiningRulesTest {
    @TempDir
    Path dir;
    Game game;

    /** A row of five iron ores from 0 63 -1 to 0 63 -5, mined from its near end while active. */
    @BeforeEach
    void start() throws Exception {
        game = new Game(dir);
        game.run("fill 0 63 -5 0 63 -1 iron_ore", "hold diamond_pickaxe", "key 96 down");
    }

    @Test
    void wearIsTheCeilingOfTheMultiplierPerExtra() {
        // Wear per extra is the multiplier rounded up. At 0.5 each of the four extras costs 1, so
        // 4 in all; at 1.5 each costs 2, so 8 more, 12 in all.
        AvmConfig.durabilityMultiplier = 0.5;
        game.run("mine 0 63 -1 south");
        assertEquals(4, game.wear());
        AvmConfig.durabilityMultiplier = 1.5;
        game.run("fill 0 63 -5 0 63 -1 iron_ore", "mine 0 63 -1 south");
        assertEquals(4 + 8, game.wear());
    }

    @Test
    void creativeGetsNoDropsAndNoWear() {
        // In creative all five blocks still go, but nothing drops and the tool does not wear.
        assertEquals(5, count(game.run("creative on", "mine 0 63 -1 south"), "removed"));
        assertEquals("inventory: []", game.inventory());
        assertEquals(0, game.wear());
    }

    @Test
    void toolRulesSkipWhatTheHeldToolCannotHarvest() {
        // Shift and scroll select the small tunnel, so the row is cut straight along z; two of its
        // ores are then turned to stone.
        game.run("hold wooden_pickaxe", "key 340 down", "scroll 1", "key 340 up");
        for (String rule : List.of("requireTool", "respectHarvestLevel")) {
            AvmConfig.requireTool = rule.equals("requireTool");
            AvmConfig.respectHarvestLevel = !AvmConfig.requireTool;
            game.run("fill 0 63 -5 0 63 -1 iron_ore", "set 0 63 -2 stone", "set 0 63 -4 stone");
            // A wooden pickaxe cannot harvest iron ore, so under either rule only three blocks go:
            // the clicked block and the stones at -2 and -4. The ores at -3 and -5 stay.
            assertEquals(3, count(game.run("mine 0 63 -1 south"), "removed"), rule);
        }
    }

    @Test
    void dropsGoToTheGroundWhenTheInventoryIsFull() {
        // Every slot holds dirt except slot 0, which has 62 iron ore. Two of the five ores top it
        // up to 64, and the other three fall to the ground.
        ItemStack[] items = game.host.player.m_150109_().items;
        Arrays.setAll(items, i -> new ItemStack("dirt"));
        items[0] = new ItemStack("iron_ore");
        items[0].count = 62;
        game.run("mine 0 63 -1 south");
        assertEquals(64, items[0].count);
        assertEquals(3, game.host.level.ground.size());
    }

    @Test
    void breakingAnotherBlockLeavesTheClusterAlone() {
        Host host = game.host;
        BlockPos other = new BlockPos(0, 66, -1);
        host.level.setBlock(other, Block.byName("stone"));
        // A left click on the row's first ore is followed by a break of a stone elsewhere. That
        // break is not cancelled, and the ore at 0 63 -2 is still there.
        host.forgeBus.post(new PlayerInteractEvent.LeftClickBlock(host.player, host.level, new BlockPos(0, 63, -1), Direction.SOUTH));
        assertFalse(host.forgeBus.post(new BlockEvent.BreakEvent(host.level, other, host.level.m_8055_(other), host.player)));
        assertFalse(host.level.m_8055_(new BlockPos(0, 63, -2)).m_60795_());
    }

    @Test
    void aNewClickEndsTheDelayedJobWithItsWearAndALogoutWithout() {
        AvmConfig.breakDelayTicks = 1;
        // A second click while the delayed job runs ends it at once: no more extras break, and the
        // wear it had earned is charged, 2 in all.
        game.run("mine 0 63 -1 south", "tick", "set 0 66 -1 stone", "mine 0 66 -1 up");
        assertEquals(0, count(game.run("tick 10"), "removed"));
        assertEquals(2, game.wear());

        // A logout in the middle of a second job drops it without wear, so the total stays at 2.
        game.run("fill 0 63 -5 0 63 -1 iron_ore", "mine 0 63 -1 south", "tick", "logout", "join");
        assertEquals(0, count(game.run("tick 10"), "removed"));
        assertEquals(2, game.wear());
    }
}
