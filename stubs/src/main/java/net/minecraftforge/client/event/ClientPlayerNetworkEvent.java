// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** The client's connection events. */
public class ClientPlayerNetworkEvent {
    /** The client player leaves. */
    public static class LoggingOut extends Event {
    }
}
