// Stand-in for NeoForge: net.neoforged.neoforge.network.registration.NetworkRegistry, only the members this mod uses.
package net.neoforged.neoforge.network.registration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public final class NetworkRegistry {
    public record Channel<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            IPayloadHandler<T> clientHandler, IPayloadHandler<T> serverHandler, String version, boolean optional) {}

    public record PayloadContext(Player player) implements IPayloadContext {
        /**
         * Runs the task at once on the calling thread and returns an already completed future,
         * whereas NeoForge queues it to run on the main thread.
         */
        public CompletableFuture<Void> enqueueWork(Runnable task) { task.run(); return CompletableFuture.completedFuture(null); }
    }

    public record Delivery(CustomPacketPayload payload, boolean toClient, Player player) {}

    private static final Map<CustomPacketPayload.Type<?>, Channel<?>> CHANNELS = new LinkedHashMap<>();
    private static final List<Delivery> LOG = new ArrayList<>();
    private static ServerPlayer clientPlayer;

    private NetworkRegistry() {}

    static void register(Channel<?> channel) { CHANNELS.merge(channel.type(), channel, (a, b) -> merge(a, b)); }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> Channel<T> merge(Channel<T> old, Channel<?> added) {
        Channel<T> n = (Channel<T>) added;
        return new Channel<>(n.type(), n.codec(), n.clientHandler() != null ? n.clientHandler() : old.clientHandler(),
                n.serverHandler() != null ? n.serverHandler() : old.serverHandler(), n.version(), n.optional());
    }

    public static boolean hasChannel(CustomPacketPayload.Type<?> type) { return CHANNELS.containsKey(type); }
    public static Map<CustomPacketPayload.Type<?>, Channel<?>> channels() { return Collections.unmodifiableMap(CHANNELS); }
    public static List<Delivery> deliveries() { return LOG; }
    public static void setClientPlayer(ServerPlayer player) { clientPlayer = player; }
    public static ServerPlayer clientPlayer() { return clientPlayer; }
    public static void reset() { CHANNELS.clear(); LOG.clear(); clientPlayer = null; }

    public static void sendToClient(ServerPlayer player, CustomPacketPayload payload) { deliver(payload, true, player); }
    public static void sendToServer(CustomPacketPayload payload) { deliver(payload, false, clientPlayer); }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toClient, Player player) {
        Channel<T> channel = (Channel<T>) CHANNELS.get(payload.type());
        if (channel == null) throw new IllegalStateException("Unregistered payload " + payload.type());
        IPayloadHandler<T> handler = toClient ? channel.clientHandler() : channel.serverHandler();
        boolean other = toClient ? channel.serverHandler() != null : channel.clientHandler() != null;
        if (handler == null && other) throw new IllegalStateException("Payload " + payload.type() + " cannot be sent " + (toClient ? "to the client" : "to the server"));
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        channel.codec().encode(buf, payload);
        T decoded = channel.codec().decode(buf);
        // Only the newest 256 deliveries are kept.
        if (LOG.size() >= 256) LOG.remove(0);
        LOG.add(new Delivery(decoded, toClient, player));
        // On a dedicated server the client is another process: what is sent to it is logged, not handled here.
        if (handler != null && (!toClient || net.neoforged.fml.loading.FMLEnvironment.getDist().isClient())) handler.handle(decoded, new PayloadContext(player));
    }
}
