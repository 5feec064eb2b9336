// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.server;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;

/** The integrated server, which is its own player list. */
public class MinecraftServer {
    /** The players online, by UUID. */
    public final Map<UUID, ServerPlayer> players = new HashMap<>();

    public MinecraftServer m_6846_() {
        return this;
    }

    public ServerPlayer m_11259_(UUID id) {
        return players.get(id);
    }
}
