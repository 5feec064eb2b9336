// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

/** Input events on the client. */
public class InputEvent {
    /** A key went down or up. */
    public static class Key extends Event {
    }

    /** The mouse wheel turned; cancelling keeps the game from using it. */
    public static class MouseScrollingEvent extends Event {
        private final double scrollDelta;

        public MouseScrollingEvent(double scrollDelta) {
            this.scrollDelta = scrollDelta;
        }

        public double getScrollDelta() {
            return scrollDelta;
        }
    }
}
