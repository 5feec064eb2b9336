package avm.client;

import avm.AvmMod;
import avm.network.NetworkHandler;
import avm.network.UltimineStatePacket;
import avm.patterns.PatternRegistry;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = AvmMod.MODID, bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class UltimineClientData {
    /**
     * Holds the last key state sent to the server. Only changes are sent, so this must match what
     * the server last received.
     */
    private static boolean wasActive = false;

    private static void sendStateToServer(boolean active) {
        // Include the client-side pattern so the server stays in sync
        NetworkHandler.INSTANCE.sendToServer(
                new UltimineStatePacket(active, PatternRegistry.getCurrentPatternSyncId())
        );
    }

    /**
     * Clearing this makes the first press after rejoining send a packet, even if the previous
     * session ended with the key held.
     */
    @SubscribeEvent
    public static void onLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        // Reset state so the next join is clean
        wasActive = false;
    }

    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft mc = Minecraft.m_91087_();
        // Without a local player, nothing is sent and wasActive is left unchanged.
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        // Check if our custom keybind is active
        boolean isActive = Keybinds.ACTIVATE_VEIN_MINER != null &&
                Keybinds.ACTIVATE_VEIN_MINER.m_90857_();

        // Only send a packet if the key state changed (Pressed <-> Released)
        if (isActive != wasActive) {
            sendStateToServer(isActive);
            // This is updated only after sending, so a state change is never recorded without a
            // matching packet.
            wasActive = isActive;
        }
    }

    /**
     * Catches mouse wheel while the vein miner and cycle keys are held.
     * Used to cycle the mining pattern.
     */
    @SubscribeEvent
    public static void onMouseScroll(InputEvent.MouseScrollingEvent event) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91074_ == null || mc.f_91073_ == null) return;

        boolean isActive = Keybinds.ACTIVATE_VEIN_MINER != null &&
                Keybinds.ACTIVATE_VEIN_MINER.m_90857_();
        boolean isShiftDown = Keybinds.CYCLE_PATTERN != null && Keybinds.CYCLE_PATTERN.m_90857_();
        // Unless both keys are held, the scroll is left alone and reaches normal handling.
        if (!isActive || !isShiftDown) return;

        double scrollDelta = event.getScrollDelta();
        // Scrolling up cycles forward and down cycles backward. A zero delta does nothing and is
        // not cancelled.
        if (scrollDelta > 0) {
            PatternRegistry.cyclePattern();
            // Cancelling keeps this scroll step from also reaching vanilla handling.
            event.setCanceled(true);
            // Resends active=true with the new pattern id so the server follows the client's
            // pattern, even though the key state did not change.
            sendStateToServer(true);
        } else if (scrollDelta < 0) {
            PatternRegistry.cyclePatternBackward();
            event.setCanceled(true);
            sendStateToServer(true);
        }
    }
}
