// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.phys;

/** An axis-aligned box. */
public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
}
