// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

/** A hit on one face of a block. */
public class BlockHitResult extends HitResult {
    private final Direction face;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction face, BlockPos pos, boolean inside) {
        this.face = face;
        this.pos = pos;
    }

    @Override
    public Type m_6662_() {
        return Type.BLOCK;
    }

    public BlockPos m_82425_() {
        return pos;
    }

    public Direction m_82434_() {
        return face;
    }
}
