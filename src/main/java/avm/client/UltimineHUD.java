/*
 * Draws a small top-left overlay after the crosshair layer while the mod is enabled and the
 * activate key reports pressed. It shows a watermark line and the current pattern name, plus a
 * scroll hint when the cycle key is also held. Each line sits LINE_HEIGHT plus LINE_GAP below the
 * previous one.
 */
package avm.client;

import avm.AvmMod;
import avm.config.AvmConfig;
import avm.patterns.MiningPattern;
import avm.patterns.PatternRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AvmMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class UltimineHUD {

    /**
     * ARGB with full alpha; the other lines use opaque white and a pale yellow.
     */
    private static final int WATERMARK_COLOR = 0xFF55EEFF;
    private static final int LINE_HEIGHT = 9;
    private static final int LINE_GAP = 2;

    @SubscribeEvent
    public static void onRenderGui(RenderGuiOverlayEvent.Post event) {
        // Post fires after every overlay layer, so filtering on the crosshair type draws the HUD
        // once per frame rather than once per layer.
        if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type() &&
                AvmConfig.enabled) {

            Minecraft mc = Minecraft.m_91087_();
            if (mc.f_91074_ == null || mc.f_91073_ == null) return;

            // Check if vein miner is active
            boolean isActive = Keybinds.ACTIVATE_VEIN_MINER != null &&
                    Keybinds.ACTIVATE_VEIN_MINER.m_90857_();

            if (isActive) {
                // Get current pattern
                MiningPattern pattern = PatternRegistry.getCurrentPattern();
                // With no current pattern nothing is drawn, not even the watermark.
                if (pattern == null) return;

                GuiGraphics guiGraphics = event.getGuiGraphics();
                Font font = mc.f_91062_;

                // Draw HUD in top-left corner
                int x = 10;
                int y = 10;

                Component watermark = Component.m_237113_(AvmHudBranding.getWatermarkLine());
                guiGraphics.m_280614_(font, watermark, x, y, WATERMARK_COLOR, true);
                // Rows land at y=10, 21 and 32, since each step adds 9+2=11 pixels.
                y += LINE_HEIGHT + LINE_GAP;

                String patternName = pattern.getName();
                Component text = Component.m_237113_("Pattern: " + patternName);
                guiGraphics.m_280614_(font, text, x, y, 0xFFFFFFFF, true);

                // Show hint while the cycle key is held
                boolean isShiftDown = Keybinds.CYCLE_PATTERN != null &&
                                    Keybinds.CYCLE_PATTERN.m_90857_();
                // The hint appears only when both keys are held, which is the same condition under
                // which scrolling cycles patterns.
                if (isShiftDown) {
                    y += LINE_HEIGHT + LINE_GAP;
                    Component hint = Component.m_237113_("Scroll to change pattern");
                    guiGraphics.m_280614_(font, hint, x, y, 0xFFFFFFAA, true);
                }
            }
        }
    }
}
