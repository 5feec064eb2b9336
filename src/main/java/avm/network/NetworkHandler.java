/*
 * Creates the mod's single network channel and registers the one message it carries,
 * UltimineStatePacket, with that class's encode, decode and handle methods. register() assigns the
 * message id 0.
 */
package avm.network;

import avm.AvmMod;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Network handler for AVM mod.
 */
public class NetworkHandler {
    
    /**
     * Both sides accept only this exact string, so changing it stops peers with a different value
     * from connecting.
     */
    private static final String PROTOCOL_VERSION = "2";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation(AvmMod.MODID, "main"),
            () -> PROTOCOL_VERSION,
            clientVersion -> PROTOCOL_VERSION.equals(clientVersion),
            serverVersion -> PROTOCOL_VERSION.equals(serverVersion)
    );
    
    public static void register() {
        int id = 0;
        INSTANCE.registerMessage(
                id++,
                UltimineStatePacket.class,
                UltimineStatePacket::encode,
                UltimineStatePacket::decode,
                UltimineStatePacket::handle
        );
    }
}
