// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world.phys;

/** What the crosshair points at. */
public abstract class HitResult {
    /** The kind of thing hit. */
    public enum Type { BLOCK }

    public abstract Type m_6662_();
}
