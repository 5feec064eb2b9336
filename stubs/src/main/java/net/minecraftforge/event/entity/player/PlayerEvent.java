// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

/** Server-side player events. */
public class PlayerEvent {
    /** A player left the server. */
    public static class PlayerLoggedOutEvent extends Event {
        private final Player player;

        public PlayerLoggedOutEvent(Player player) {
            this.player = player;
        }

        public Player getEntity() {
            return player;
        }
    }
}
