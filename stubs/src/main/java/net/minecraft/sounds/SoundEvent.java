// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.sounds;

/** A named sound. */
public record SoundEvent(String name) {
}
