// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;

/** The client's player. */
public class LocalPlayer extends Player {
    public LocalPlayer(UUID id) {
        super(id);
    }
}
