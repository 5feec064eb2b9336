// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

/** Makes the network channels and checks their versions when a player joins. */
public class NetworkRegistry {
    private static final List<SimpleChannel> CHANNELS = new ArrayList<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
            Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
        SimpleChannel channel = new SimpleChannel(name, version, clientAcceptedVersions, serverAcceptedVersions);
        CHANNELS.add(channel);
        return channel;
    }

    /** Why a join is refused, or null when every channel's sides accept each other's version. */
    public static String refusal() {
        return CHANNELS.stream().map(SimpleChannel::refusal).filter(r -> r != null).findFirst().orElse(null);
    }
}
