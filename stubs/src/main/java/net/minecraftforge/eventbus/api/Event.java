// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.eventbus.api;

/** An event; a cancelled one reaches no further listeners. */
public class Event {
    private boolean canceled;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
