/*
 * Defines the custom payloads exchanged between server and client for the seasons system and the
 * static helpers that build and send them. Each server-side helper checks Platform.canSend first,
 * so players whose client cannot receive a channel are skipped rather than sent an unknown packet.
 * send(player) is the full resync path: it reconnects disease state, pushes a Sync with the
 * calendar offset and config JSON, then pushes Wind. updateConfig handles an incoming ConfigUpdate
 * and rebroadcasts through that path. On the client, receiveClient hands every payload to one
 * swappable consumer, which does nothing until setClientReceiver installs a handler.
 */
package dev.zenrivia.network;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.SeasonSavedData;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.ColoredAnimal;
import dev.zenrivia.gameplay.DiseaseManager;
import dev.zenrivia.gameplay.SnowCovered;
import dev.zenrivia.gameplay.WindWeather;
import dev.zenrivia.platform.Platform;

import java.util.function.Consumer;

import net.minecraft.commands.Commands;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;

public final class SeasonNetwork {
    private SeasonNetwork() {
    }

    /**
     * Carries the server's total calendar offset in days and the serialized config; the reader
     * must consume fields in the same order the writer emits them, long first, then string.
     */
    public record Sync(long offsetDays, String configJson) implements CustomPacketPayload {
        public static final Type<Sync> TYPE = new Type<>(ZenriVia.id("sync"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Sync> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeLong(packet.offsetDays());
                    // The decoder caps the string at 32768 characters, so a config JSON longer
                    // than that fails to decode on the receiving side.
                    buffer.writeUtf(packet.configJson());
                },
                buffer -> new Sync(buffer.readLong(), buffer.readUtf(32768))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Client-to-server proposal of a whole new config, handled by updateConfig; it shares Sync's
     * 32768-character read limit.
     */
    public record ConfigUpdate(String configJson) implements CustomPacketPayload {
        public static final Type<ConfigUpdate> TYPE = new Type<>(ZenriVia.id("config_update"));
        public static final StreamCodec<RegistryFriendlyByteBuf, ConfigUpdate> CODEC = StreamCodec.of(
                (buffer, packet) -> buffer.writeUtf(packet.configJson()),
                buffer -> new ConfigUpdate(buffer.readUtf(32768))
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The three counts travel as varints, which are compact for small non-negative values; a
     * negative count would take five bytes.
     */
    public record Health(int illnesses, int discovered, int cured) implements CustomPacketPayload {
        public static final Type<Health> TYPE = new Type<>(ZenriVia.id("health"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Health> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeVarInt(packet.illnesses());
                    buffer.writeVarInt(packet.discovered());
                    buffer.writeVarInt(packet.cured());
                },
                buffer -> new Health(buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt())
        );

        /**
         * Shorthand for a state with nothing cured yet: Health(3) becomes illnesses 3, discovered
         * 3, cured 0.
         */
        public Health(int illnesses) {
            this(illnesses, illnesses, 0);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The entity id is a varint, while the colour is a fixed four-byte int; a colour such as
     * 0xFFFFFF would need four varint bytes anyway.
     */
    public record Collar(int entityId, int rgb) implements CustomPacketPayload {
        public static final Type<Collar> TYPE = new Type<>(ZenriVia.id("collar"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Collar> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeVarInt(packet.entityId());
                    buffer.writeInt(packet.rgb());
                },
                buffer -> new Collar(buffer.readVarInt(), buffer.readInt())
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Only wolves and cats that also implement ColoredAnimal produce a packet; any other entity is
     * silently ignored.
     */
    public static void sendCollar(ServerPlayer player, Entity entity) {
        if (entity instanceof ColoredAnimal pet && (entity instanceof Wolf || entity instanceof Cat)
                && Platform.canSend(player, Collar.TYPE)) {
            Platform.send(player, new Collar(entity.getId(), pet.zenriVia$collar()));
        }
    }

    public static void broadcastCollar(TamableAnimal entity) {
        // On a client-side level nothing is sent, and on a server only players in the animal's own
        // level receive the collar.
        if (entity.level() instanceof ServerLevel level) {
            for (ServerPlayer player : level.players()) {
                sendCollar(player, entity);
            }
        }
    }

    public record Heat(float progress) implements CustomPacketPayload {
        public static final Type<Heat> TYPE = new Type<>(ZenriVia.id("heat"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Heat> CODEC = StreamCodec.of(
                (buffer, packet) -> buffer.writeFloat(packet.progress()),
                buffer -> new Heat(buffer.readFloat())
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * The codec writes the eight components in declaration order, mixing floats, one boolean and
     * varints; a new field must be added at the same position in both writer and reader.
     */
    public record Wind(float angle, float strength, boolean raining,
                       int snowMode, int snowTicks, int blizzardTicks,
                       int blizzardAge, float blizzardEndingScale) implements CustomPacketPayload {
        public static final Type<Wind> TYPE = new Type<>(ZenriVia.id("wind_v3"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Wind> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeFloat(packet.angle());
                    buffer.writeFloat(packet.strength());
                    buffer.writeBoolean(packet.raining());
                    buffer.writeVarInt(packet.snowMode());
                    buffer.writeVarInt(packet.snowTicks());
                    buffer.writeVarInt(packet.blizzardTicks());
                    buffer.writeVarInt(packet.blizzardAge());
                    buffer.writeFloat(packet.blizzardEndingScale());
                },
                buffer -> new Wind(buffer.readFloat(), buffer.readFloat(), buffer.readBoolean(),
                        buffer.readVarInt(), buffer.readVarInt(), buffer.readVarInt(),
                        buffer.readVarInt(), buffer.readFloat())
        );

        public Wind(float angle, float strength, boolean raining) {
            // Fills the snow fields with 0, blizzardAge with 100 and blizzardEndingScale with
            // 1.0f.
            this(angle, strength, raining, 0, 0, 0, 100, 1.0f);
        }

        public Wind(float angle, float strength, boolean raining, int mode, int ticks, int storm) {
            // Keeps the caller's snow mode and tick counts but uses the same defaults as above for
            // blizzard age (100) and ending scale (1.0f).
            this(angle, strength, raining, mode, ticks, storm, 100, 1.0f);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Both values are sent as fixed eight-byte longs with no interpretation here; packing and
     * unpacking are left to the sender and the receiver.
     */
    public record Window(long pos, long state) implements CustomPacketPayload {
        public static final Type<Window> TYPE = new Type<>(ZenriVia.id("window"));
        public static final StreamCodec<RegistryFriendlyByteBuf, Window> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeLong(packet.pos());
                    buffer.writeLong(packet.state());
                },
                buffer -> new Window(buffer.readLong(), buffer.readLong())
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public record MobSnow(int entityId, int coverage) implements CustomPacketPayload {
        public static final Type<MobSnow> TYPE = new Type<>(ZenriVia.id("mob_snow"));
        public static final StreamCodec<RegistryFriendlyByteBuf, MobSnow> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeVarInt(packet.entityId());
                    buffer.writeVarInt(packet.coverage());
                },
                buffer -> new MobSnow(buffer.readVarInt(), buffer.readVarInt())
        );

        /**
         * The clamp runs in every construction, including decoding on the receiver, so 150 arrives
         * as 100 and -5 as 0.
         */
        public MobSnow {
            coverage = Math.clamp(coverage, 0, 100);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    public static void sendSnow(ServerPlayer player, Entity entity) {
        // Any entity implementing SnowCovered qualifies, with no restriction on entity type,
        // unlike sendCollar.
        if (entity instanceof SnowCovered covered && Platform.canSend(player, MobSnow.TYPE)) {
            Platform.send(player, new MobSnow(entity.getId(), covered.zenriVia$snow()));
        }
    }

    /**
     * The two checks are independent, so one entity may produce zero, one or two packets.
     */
    public static void sendTrackedData(ServerPlayer player, Entity entity) {
        sendCollar(player, entity);
        sendSnow(player, entity);
    }

    /**
     * Action and slot are plain varints; their meaning is set by whoever sends and handles this
     * payload.
     */
    public record RifleAction(int action, int slot) implements CustomPacketPayload {
        public static final Type<RifleAction> TYPE = new Type<>(ZenriVia.id("rifle_action"));
        public static final StreamCodec<RegistryFriendlyByteBuf, RifleAction> CODEC = StreamCodec.of(
                (buffer, packet) -> {
                    buffer.writeVarInt(packet.action());
                    buffer.writeVarInt(packet.slot());
                },
                buffer -> new RifleAction(buffer.readVarInt(), buffer.readVarInt())
        );

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }

    /**
     * Shared static handler; until setClientReceiver replaces this no-op, every payload passed to
     * receiveClient is dropped.
     */
    private static Consumer<CustomPacketPayload> clientReceiver = packet -> {
    };

    public static void initialize() {
        Platform.initializeNetwork();
    }

    public static void setClientReceiver(Consumer<CustomPacketPayload> receiver) {
        // Replaces any earlier handler, so only the last receiver set gets packets.
        clientReceiver = receiver;
    }

    public static void receiveClient(CustomPacketPayload packet) {
        clientReceiver.accept(packet);
    }

    public static void updateConfig(ConfigUpdate packet, ServerPlayer player) {
        // Players without permission get the current config back instead
        if (!Commands.hasPermission(Commands.LEVEL_GAMEMASTERS).test(player.createCommandSourceStack())) {
            send(player);
            return;
        }
        // Apply, then save, then broadcast: saving after applying writes the merged config, and
        // broadcasting resyncs every player, the sender included.
        SeasonsConfig.applyNetworkJson(packet.configJson());
        SeasonsConfig.save();
        broadcast(player.level().getServer());
    }

    public static void send(ServerPlayer player) {
        // Runs before the channel check, so disease state is refreshed even for players who cannot
        // receive Sync.
        DiseaseManager.reconnect(player);
        if (Platform.canSend(player, Sync.TYPE)) {
            // The offset comes from the server-wide saved data, not from the player's level, so
            // every player receives the same value.
            Platform.send(player, new Sync(SeasonSavedData.get(player.level().getServer()).totalCalendarOffsetDays(), SeasonsConfig.toJson()));
        }
        SeasonSavedData data = SeasonSavedData.get(player.level().getServer());
        // Wind has its own channel check inside sendWind, so a client may get Wind without Sync or
        // the reverse.
        sendWind(player, data.windAngle(), WindWeather.strength(player));
    }

    public static void sendHeat(ServerPlayer player, float progress) {
        if (Platform.canSend(player, Heat.TYPE)) {
            Platform.send(player, new Heat(progress));
        }
    }

    private static int blizzardAge(ServerPlayer player) {
        // Blizzard age is read from server-wide saved data, as are the snowfall values in
        // sendWind.
        return SeasonSavedData.get(player.level().getServer()).blizzardAge();
    }

    private static float blizzardEndingScale(ServerPlayer player) {
        return SeasonSavedData.get(player.level().getServer()).blizzardEndingScale();
    }

    /**
     * Angle and strength come from the caller, while raining is read from the player's own level
     * and the snowfall and blizzard fields from server-wide saved data, so players in different
     * levels can see different rain flags with the same storm state.
     */
    public static void sendWind(ServerPlayer player, float angle, float strength) {
        if (Platform.canSend(player, Wind.TYPE)) {
            Platform.send(player, new Wind(
                    angle, strength, player.level().isRaining(),
                    SeasonSavedData.get(player.level().getServer()).snowfallMode(),
                    SeasonSavedData.get(player.level().getServer()).snowfallTicks(),
                    SeasonSavedData.get(player.level().getServer()).blizzardTicks(),
                    blizzardAge(player),
                    blizzardEndingScale(player)
            ));
        }
    }

    /**
     * Walks every online player and runs the full resync on each, including the disease reconnect.
     */
    public static void broadcast(MinecraftServer server) {
        for (ServerPlayer player : server.getPlayerList().getPlayers()) {
            send(player);
        }
    }
}
