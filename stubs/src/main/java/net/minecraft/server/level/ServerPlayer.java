// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** The server's player; it is removed when it logs out. */
public class ServerPlayer extends Player {
    public boolean removed;

    public ServerPlayer(UUID id) {
        super(id);
    }

    public boolean m_6084_() {
        return !removed;
    }
}
