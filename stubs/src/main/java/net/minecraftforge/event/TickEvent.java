// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Tick events. */
public class TickEvent {
    /** The start or the end of a tick. */
    public enum Phase { START, END }

    /** Posted twice each server tick. */
    public static class ServerTickEvent extends Event {
        public final Phase phase;

        public ServerTickEvent(Phase phase) {
            this.phase = phase;
        }
    }
}
