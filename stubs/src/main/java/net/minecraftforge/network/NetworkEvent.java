// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/** Network events. */
public class NetworkEvent {
    /** A logical side, which is also the direction of a packet received on it. */
    public enum LogicalSide {
        CLIENT, SERVER;

        public LogicalSide getReceptionSide() {
            return this;
        }

        public boolean isServer() {
            return this == SERVER;
        }
    }

    /** Where a packet arrived and who sent it. */
    public static class Context {
        private final LogicalSide side;
        private final ServerPlayer sender;

        public Context(LogicalSide side, ServerPlayer sender) {
            this.side = side;
            this.sender = sender;
        }

        public LogicalSide getDirection() {
            return side;
        }

        public ServerPlayer getSender() {
            return sender;
        }

        /** Runs {@code work} on the receiving side's thread, which here is the caller's. */
        public void enqueueWork(Runnable work) {
            work.run();
        }

        /** Each packet here has one handler and nothing runs after it, so there is nothing to mark. */
        public void setPacketHandled(boolean handled) {
        }
    }
}
