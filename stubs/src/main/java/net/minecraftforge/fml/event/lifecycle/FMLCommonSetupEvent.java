// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.Event;

/** Common setup; the work listeners enqueue runs after the event. */
public class FMLCommonSetupEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable task) {
        work.add(task);
    }

    /** Runs the enqueued work, as the loader does once every listener has run. */
    public void runWork() {
        work.forEach(Runnable::run);
    }
}
