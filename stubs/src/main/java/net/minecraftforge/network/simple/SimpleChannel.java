// Stand-in for Forge: a plain replacement that lets AVM run in the console host.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

/** A channel of registered message types, sent as bytes: a one-byte id, then the encoded message. */
public class SimpleChannel {
    private record Message<M>(int id, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
            BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {}

    private final ResourceLocation name;
    private final Supplier<String> version;
    private final Predicate<String> clientAcceptedVersions;
    private final Predicate<String> serverAcceptedVersions;
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();
    private final Map<Integer, Message<?>> byId = new HashMap<>();

    public SimpleChannel(ResourceLocation name, Supplier<String> version, Predicate<String> clientAcceptedVersions,
            Predicate<String> serverAcceptedVersions) {
        this.name = name;
        this.version = version;
        this.clientAcceptedVersions = clientAcceptedVersions;
        this.serverAcceptedVersions = serverAcceptedVersions;
    }

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
            Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message<M> message = new Message<>(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    /** Encodes {@code msg}, then decodes and handles it on the integrated server, sent by the client's player. */
    @SuppressWarnings("unchecked")
    public <M> void sendToServer(M msg) {
        Message<M> out = (Message<M>) byType.get(msg.getClass());
        if (out == null) {
            throw new IllegalStateException("message " + msg.getClass().getSimpleName() + " is not registered on " + name);
        }
        ByteBuf bytes = Unpooled.buffer();
        bytes.writeByte(out.id());
        out.encoder().accept(msg, new FriendlyByteBuf(bytes));
        System.out.println("packet " + msg.getClass().getSimpleName() + " to server, " + bytes.readableBytes() + " bytes");

        Message<Object> in = (Message<Object>) byId.get((int) bytes.readUnsignedByte());
        Object received = in.decoder().apply(new FriendlyByteBuf(bytes));
        Minecraft mc = Minecraft.m_91087_();
        NetworkEvent.Context context = new NetworkEvent.Context(NetworkEvent.LogicalSide.SERVER,
                mc.server.m_6846_().m_11259_(mc.f_91074_.m_20148_()));
        in.handler().accept(received, () -> context);
    }

    /** Why a join is refused on this channel, or null: each side is asked about the other's version. */
    public String refusal() {
        String v = version.get();
        if (!clientAcceptedVersions.test(v) || !serverAcceptedVersions.test(v)) {
            return "channel " + name + " refuses version " + v;
        }
        return null;
    }
}
