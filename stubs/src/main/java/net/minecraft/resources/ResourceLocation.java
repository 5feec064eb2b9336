// Stand-in for Minecraft: a plain replacement that lets AVM run in the console host.
package net.minecraft.resources;

/** A namespaced id such as {@code avm:main}; the namespace defaults to {@code minecraft}. */
public record ResourceLocation(String namespace, String path) {
    public ResourceLocation(String id) {
        this(id.contains(":") ? id.substring(0, id.indexOf(':')) : "minecraft", id.substring(id.indexOf(':') + 1));
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }
}
