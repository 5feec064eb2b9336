// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

/** Draws level geometry. */
public class LevelRenderer {
    /** Adds the outline of {@code box}, moved by the pose, to the buffer. */
    public static void m_109646_(PoseStack pose, VertexConsumer buffer, AABB box, float r, float g, float b, float a) {
        double[] t = pose.offset();
        buffer.lines.add(String.format("outline %s %s %s .. %s %s %s rgba %.2f %.2f %.2f %.2f",
                num(box.minX() + t[0]), num(box.minY() + t[1]), num(box.minZ() + t[2]),
                num(box.maxX() + t[0]), num(box.maxY() + t[1]), num(box.maxZ() + t[2]), r, g, b, a));
    }

    private static String num(double v) {
        return v == Math.rint(v) ? Long.toString((long) v) : String.format("%.2f", v);
    }
}
