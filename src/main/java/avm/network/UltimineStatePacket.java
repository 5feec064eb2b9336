/*
 * Carries a player's ultimine on/off flag and selected pattern sync ID to the server, which stores
 * both per player UUID in UltimineServerData. encode and decode must stay in step: a boolean, then
 * a string, both using the MAX_PATTERN_ID_LEN bound.
 */
package avm.network;

import avm.handlers.UltimineServerData;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class UltimineStatePacket {
    private static final int MAX_PATTERN_ID_LEN = 64;

    private final boolean active;
    private final String patternSyncId;

    public UltimineStatePacket(boolean active, String patternSyncId) {
        this.active = active;
        // Null becomes the empty string so encode always has a value to write.
        this.patternSyncId = patternSyncId == null ? "" : patternSyncId;
    }

    /**
     * Encode packet to buffer.
     */
    public static void encode(UltimineStatePacket packet, FriendlyByteBuf buffer) {
        buffer.writeBoolean(packet.active);
        buffer.m_130072_(packet.patternSyncId, MAX_PATTERN_ID_LEN);
    }

    /**
     * Decode packet from buffer.
     */
    public static UltimineStatePacket decode(FriendlyByteBuf buffer) {
        boolean active = buffer.readBoolean();
        String id = buffer.m_130136_(MAX_PATTERN_ID_LEN);
        return new UltimineStatePacket(active, id);
    }

    /**
     * Handle packet on server side.
     */
    public static void handle(UltimineStatePacket packet, Supplier<NetworkEvent.Context> context) {
        // The update is queued with enqueueWork and applied only when the packet is received on
        // the server with a non-null sender; otherwise nothing is stored, though the packet is
        // still marked handled.
        context.get().enqueueWork(() -> {
            if (context.get().getDirection().getReceptionSide().isServer()) {
                if (context.get().getSender() != null) {
                    ServerPlayer sender = context.get().getSender();
                    UltimineServerData.setActive(sender.m_20148_(), packet.active);
                    UltimineServerData.setPatternSyncId(sender.m_20148_(), packet.patternSyncId);
                }
            }
        });
        context.get().setPacketHandled(true);
    }
}
