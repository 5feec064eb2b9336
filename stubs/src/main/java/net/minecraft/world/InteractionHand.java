// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.world;

/** A hand of the player. */
public enum InteractionHand { MAIN_HAND }
