// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.sounds;

/** The channel a sound plays on. */
public enum SoundSource { BLOCKS }
