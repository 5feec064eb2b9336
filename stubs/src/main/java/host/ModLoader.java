// Console host that plays the game's part: Forge's loading of the mod.
package host;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.config.ModConfigEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.apache.maven.artifact.versioning.DefaultArtifactVersion;

/** Loads the mod found by {@code META-INF/mods.toml} on the classpath, as Forge would. */
final class ModLoader {
    /** The host is the client and the integrated server at once, so it takes subscribers of either side. */
    private static final Set<Dist> SIDES = EnumSet.allOf(Dist.class);

    private ModLoader() {}

    /**
     * Lists the mod, constructs its {@link Mod} class, registers its subscribers, loads its configs
     * from {@code gameDir/config}, then posts the setup events and collects the key mappings.
     */
    static void load(Path gameDir, IEventBus modBus, IEventBus forgeBus, List<KeyMapping> keys) throws Exception {
        URL modsToml = ModLoader.class.getClassLoader().getResource("META-INF/mods.toml");
        try (InputStream in = modsToml.openStream()) {
            List<Config> mods = new TomlParser().parse(in).get("mods");
            mods.forEach(m -> ModList.get().add(m.get("modId"), new DefaultArtifactVersion(m.get("version"))));
        }
        List<FMLJavaModLoadingContext> contexts = new ArrayList<>();
        for (Class<?> type : classes(Path.of(modsToml.toURI()).getParent().getParent())) {
            Mod mod = type.getAnnotation(Mod.class);
            if (mod != null) {
                FMLJavaModLoadingContext context = new FMLJavaModLoadingContext(modBus, mod.value());
                contexts.add(context);
                construct(type, context);
            }
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Subscribers for any dist are registered here, whereas Forge registers only those
            // whose value includes the dist it is running on.
            if (subscriber != null && Arrays.stream(subscriber.value()).anyMatch(SIDES::contains)) {
                (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : forgeBus).register(type);
            }
        }
        Path configDir = Files.createDirectories(gameDir.resolve("config"));
        for (FMLJavaModLoadingContext context : contexts) {
            for (ModConfig config : context.configs) {
                config.getSpec().load(configDir.resolve(config.getFileName()));
                modBus.post(new ModConfigEvent.Loading(config));
            }
        }
        FMLCommonSetupEvent common = new FMLCommonSetupEvent();
        modBus.post(common);
        common.runWork();
        // Client setup is always posted here, while Forge posts it only on a physical client.
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new RegisterKeyMappingsEvent(keys));
    }

    private static void construct(Class<?> type, FMLJavaModLoadingContext context) throws Exception {
        try {
            type.getConstructor(FMLJavaModLoadingContext.class).newInstance(context);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is rethrown bare here; Forge reports a failing mod
            // constructor as a mod loading error instead.
            throw e.getCause() instanceof Exception cause ? cause : e;
        }
    }

    /** The classes under {@code root}, loaded without initialising them. */
    private static List<Class<?>> classes(Path root) throws IOException, ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).sorted().toList()) {
                String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                classes.add(Class.forName(name.substring(0, name.length() - 6), false, ModLoader.class.getClassLoader()));
            }
        }
        return classes;
    }
}
