// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.network.chat;

/** A piece of text to show. */
public record Component(String text) {
    public static Component m_237113_(String text) {
        return new Component(text);
    }
}
