// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.client;

/** A named key binding; the host holds it down or releases it by key code. */
public class KeyMapping {
    public final String name;
    public final int key;
    public final String category;
    public boolean down;

    public KeyMapping(String name, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public boolean m_90857_() {
        return down;
    }
}
