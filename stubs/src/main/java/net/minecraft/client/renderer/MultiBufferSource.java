// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashMap;
import java.util.Map;

/** Buffers by render type. */
public interface MultiBufferSource {
    /** One buffer per render type; ending a batch prints it and empties it. */
    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new HashMap<>();

        public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, t -> new VertexConsumer());
        }

        public void m_109912_(RenderType type) {
            VertexConsumer batch = buffers.remove(type);
            if (batch != null) {
                batch.lines.forEach(System.out::println);
            }
        }
    }
}
