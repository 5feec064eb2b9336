// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

/** Client setup. */
public class FMLClientSetupEvent extends Event {
}
