// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.gui;

/** The font text is drawn with. */
public class Font {
}
