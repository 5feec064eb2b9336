// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.Event;

/** GUI overlay drawing. */
public class RenderGuiOverlayEvent {
    /** Posted after an overlay is drawn. */
    public static class Post extends Event {
        private final VanillaGuiOverlay overlay;
        private final GuiGraphics guiGraphics;

        public Post(VanillaGuiOverlay overlay, GuiGraphics guiGraphics) {
            this.overlay = overlay;
            this.guiGraphics = guiGraphics;
        }

        public VanillaGuiOverlay getOverlay() {
            return overlay;
        }

        public GuiGraphics getGuiGraphics() {
            return guiGraphics;
        }
    }
}
