// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.core;

/** A block position in the world. */
public record BlockPos(int x, int y, int z) {
    public int m_123341_() {
        return x;
    }

    public int m_123342_() {
        return y;
    }

    public int m_123343_() {
        return z;
    }

    public BlockPos m_7918_(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }

    /** The position {@code steps} blocks away in {@code dir}. */
    public BlockPos m_5484_(Direction dir, int steps) {
        return m_7918_(dir.m_122429_() * steps, dir.m_122430_() * steps, dir.m_122431_() * steps);
    }

    @Override
    public String toString() {
        return x + " " + y + " " + z;
    }
}
