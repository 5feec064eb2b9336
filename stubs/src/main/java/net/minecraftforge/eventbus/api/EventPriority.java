// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.eventbus.api;

/** The order in which listeners receive an event, first to last. */
public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
