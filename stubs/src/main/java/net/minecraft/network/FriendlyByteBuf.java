// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

/** Reads and writes packet fields on a Netty buffer. */
public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public void writeBoolean(boolean value) {
        buf.writeBoolean(value);
    }

    public boolean readBoolean() {
        return buf.readBoolean();
    }

    /** Writes the UTF-8 bytes of {@code s} after their length; refuses more than {@code maxLength} characters. */
    public FriendlyByteBuf m_130072_(String s, int maxLength) {
        checkLength(s, maxLength);
        byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
        buf.writeInt(bytes.length);
        buf.writeBytes(bytes);
        return this;
    }

    /** Reads a string written by {@link #m_130072_}; refuses more than {@code maxLength} characters. */
    public String m_130136_(int maxLength) {
        String s = buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
        checkLength(s, maxLength);
        return s;
    }

    private static void checkLength(String s, int maxLength) {
        if (s.length() > maxLength) {
            throw new IllegalArgumentException("string of " + s.length() + " characters, longer than " + maxLength);
        }
    }
}
