// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/** The state of a block in the world; each block has one. */
public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block m_60734_() {
        return block;
    }

    public boolean m_60795_() {
        return block == Block.AIR;
    }

    public float m_60800_(Level level, BlockPos pos) {
        return block.hardness;
    }

    /** Whether the block needs the right tool to drop. */
    public boolean m_60834_() {
        return block.tool != null;
    }

    public SoundType m_60827_() {
        return new SoundType(new SoundEvent("block." + block.name + ".break"));
    }

    /** The sounds of a block. */
    public record SoundType(SoundEvent breakSound) {
        public SoundEvent m_56775_() {
            return breakSound;
        }
    }
}
