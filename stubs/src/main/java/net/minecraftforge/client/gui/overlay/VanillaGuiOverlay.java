// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.client.gui.overlay;

/** The game's own GUI overlays, in drawing order; each is its own overlay type. */
public enum VanillaGuiOverlay {
    HOTBAR, CROSSHAIR;

    public VanillaGuiOverlay type() {
        return this;
    }
}
