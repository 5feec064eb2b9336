// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.event.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

/** Player interaction events. */
public class PlayerInteractEvent {
    /** A player starts digging a block. */
    public static class LeftClickBlock extends Event {
        private final Player player;
        private final Level level;
        private final BlockPos pos;
        private final Direction face;

        public LeftClickBlock(Player player, Level level, BlockPos pos, Direction face) {
            this.player = player;
            this.level = level;
            this.pos = pos;
            this.face = face;
        }

        public Player getEntity() {
            return player;
        }

        public Level getLevel() {
            return level;
        }

        public BlockPos getPos() {
            return pos;
        }

        public Direction getFace() {
            return face;
        }
    }
}
