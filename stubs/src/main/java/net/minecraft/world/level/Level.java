// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/** A world: a map of positions to blocks (absent is air), shared by the client and the server. */
public class Level {
    protected final Map<BlockPos, BlockState> blocks;
    private final boolean clientSide;
    /** The item stacks lying on the ground, with their positions. */
    public final List<String> ground = new ArrayList<>();

    public Level(Map<BlockPos, BlockState> blocks, boolean clientSide) {
        this.blocks = blocks;
        this.clientSide = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Block.AIR.defaultState());
    }

    public boolean m_5776_() {
        return clientSide;
    }

    public void setBlock(BlockPos pos, Block block) {
        if (block == Block.AIR) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, block.defaultState());
        }
    }
}
