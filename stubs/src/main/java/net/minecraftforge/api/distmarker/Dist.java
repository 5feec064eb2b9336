// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.api.distmarker;

/** The physical side a class is loaded on. */
public enum Dist { CLIENT, DEDICATED_SERVER }
