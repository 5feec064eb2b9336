// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.apache.maven.artifact.versioning.ArtifactVersion;

/** The loaded mods, as their {@code mods.toml} entries list them. */
public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Map<String, ModContainer> mods = new HashMap<>();

    public static ModList get() {
        return INSTANCE;
    }

    public void add(String modId, ArtifactVersion version) {
        mods.put(modId, new ModContainer(version));
    }

    public Optional<ModContainer> getModContainerById(String modId) {
        return Optional.ofNullable(mods.get(modId));
    }

    /** A loaded mod; it holds its own mod info. */
    public record ModContainer(ArtifactVersion version) {
        public ModContainer getModInfo() {
            return this;
        }

        public ArtifactVersion getVersion() {
            return version;
        }
    }
}
