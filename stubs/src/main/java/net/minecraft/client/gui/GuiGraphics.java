// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

/** Draws the GUI by printing it. */
public class GuiGraphics {
    public void m_280614_(Font font, Component text, int x, int y, int color, boolean shadow) {
        System.out.printf("text \"%s\" at %d,%d colour #%08X%n", text.text(), x, y, color);
    }
}
