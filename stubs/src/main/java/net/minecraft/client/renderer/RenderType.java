// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.renderer;

/** A kind of geometry batch. */
public class RenderType {
    private static final RenderType LINES = new RenderType();

    public static RenderType m_110504_() {
        return LINES;
    }
}
