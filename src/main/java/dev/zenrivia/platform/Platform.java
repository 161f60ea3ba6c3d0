/*
 * Common registration and event wiring for the mod on the loader's two buses. Content and items go
 * into deferred registers under the fixed namespace "the_seasons", and the creative-tab listener
 * places them on the ingredients and combat tabs. register stores the mod bus and attaches every
 * register created so far, while registerContent attaches later ones at once. initializeEvents
 * connects server ticks, player login, logout, respawn, tracking and damage, server start and
 * command setup to the gameplay classes. initializeNetwork declares the payloads in each direction
 * on the mod bus, so it needs register to have run first.
 */
package dev.zenrivia.platform;

import dev.zenrivia.command.SeasonsCommand;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.gameplay.NovemberDiseases;
import dev.zenrivia.gameplay.RifleRuntime;
import dev.zenrivia.gameplay.SeasonController;
import dev.zenrivia.item.ModItems;
import dev.zenrivia.network.SeasonNetwork;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.living.LivingDamageEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class Platform {
    /**
     * Ordered map, so registers are attached in the order their registries were first asked for.
     */
    private static final Map<ResourceKey<?>, DeferredRegister<?>> CONTENT_REGISTRIES = new LinkedHashMap<>();

    private static final DeferredRegister<Item> ITEMS = DeferredRegister.create(Registries.ITEM, "the_seasons");

    /**
     * Stays null until register runs; code that adds mod-bus listeners needs it set.
     */
    public static IEventBus modBus;

    /**
     * Each call adds one entry and returns a supplier that only resolves once the register has
     * fired on the mod bus.
     */
    public static <T> Supplier<T> registerContent(ResourceKey<? extends Registry<T>> key, String name, Supplier<T> factory) {
        // One deferred register per registry, attached to the mod bus once it is known
        var registry = (DeferredRegister<T>) CONTENT_REGISTRIES.computeIfAbsent(key, k -> {
            var created = DeferredRegister.create(key, "the_seasons");
            // If the bus is not known yet, register(bus) attaches this one later, so every
            // register is attached exactly once either way.
            if (modBus != null) created.register(modBus);
            return created;
        });

        return registry.register(name, factory);
    }

    public static Supplier<Item> registerItem(ResourceKey<Item> key, Supplier<Item> factory) {
        // Only the path of the key is used, so a key with path warm_thread registers as
        // the_seasons:warm_thread whatever its namespace.
        return ITEMS.register(key.identifier().getPath(), factory);
    }

    public static void initializeItems() {}

    public static Path configDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    public static boolean isModLoaded(String id) {
        return ModList.get().isLoaded(id);
    }

    /**
     * Must be called once, before initializeNetwork and the client setup, which read modBus.
     */
    public static void register(IEventBus bus) {
        Platform.modBus = bus;
        // Registers requested before the bus was known are attached now.
        CONTENT_REGISTRIES.values().forEach(registry -> registry.register(bus));

        ITEMS.register(bus);

        // Every tab build first lets SeasonContent add to it, and the ingredients and combat tabs
        // then get the thread and both armor sets.
        bus.addListener((BuildCreativeModeTabContentsEvent event) -> {
            SeasonContent.creative(event.getTabKey(), event::accept);

            if (event.getTabKey().equals(CreativeModeTabs.INGREDIENTS)) {
                event.accept(ModItems.WARM_THREAD.get());
            }

            if (event.getTabKey().equals(CreativeModeTabs.COMBAT)) {
                ModItems.WINTER_SET.forEach(item -> event.accept(item.get()));
                ModItems.SUMMER_SET.forEach(item -> event.accept(item.get()));
            }
        });
    }

    public static void initializeEvents() {
        // This fires when a player starts tracking another entity, so that player is sent the data
        // for it; non-server players are ignored.
        NeoForge.EVENT_BUS.addListener((PlayerEvent.StartTracking event) -> {
            if (event.getEntity() instanceof ServerPlayer player)
                SeasonNetwork.sendTrackedData(player, event.getTarget());
        });

        NeoForge.EVENT_BUS.addListener((ServerTickEvent.Post event) -> SeasonController.onServerTick(event.getServer()));
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedInEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) SeasonNetwork.send(player);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerLoggedOutEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) SeasonController.onDisconnect(player);
        });
        NeoForge.EVENT_BUS.addListener((PlayerEvent.PlayerRespawnEvent event) -> {
            if (event.getEntity() instanceof ServerPlayer player) {
                // The end-conquered flag tells the controller whether this respawn is a return
                // from the End rather than a death.
                SeasonController.onRespawn(player, event.isEndConquered());
            }
        });
        NeoForge.EVENT_BUS.addListener((LivingDamageEvent.Pre event) -> {
            if (event.getEntity() instanceof ServerPlayer player) NovemberDiseases.hurt(player, event.getSource());
        });
        NeoForge.EVENT_BUS.addListener((ServerStartedEvent event) -> SeasonController.onServerStarted(event.getServer()));
        NeoForge.EVENT_BUS.addListener((RegisterCommandsEvent event) -> SeasonsCommand.register(event.getDispatcher()));
    }

    public static void initializeNetwork() {
        modBus.addListener((RegisterPayloadHandlersEvent event) -> {
            // The registrar uses protocol version "2" and is optional, so a peer without these
            // payloads can still connect, which is why senders check canSend first.
            var registrar = event.registrar("2").optional();

            // Each client-bound handler passes the decoded packet to the receiveClient overload
            // for its type and ignores the context.
            registrar.playToClient(SeasonNetwork.Sync.TYPE, SeasonNetwork.Sync.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.Collar.TYPE, SeasonNetwork.Collar.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.MobSnow.TYPE, SeasonNetwork.MobSnow.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.Health.TYPE, SeasonNetwork.Health.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.Heat.TYPE, SeasonNetwork.Heat.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.Wind.TYPE, SeasonNetwork.Wind.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));
            registrar.playToClient(SeasonNetwork.Window.TYPE, SeasonNetwork.Window.CODEC, (packet, ctx) -> SeasonNetwork.receiveClient(packet));

            registrar.playToServer(SeasonNetwork.RifleAction.TYPE, SeasonNetwork.RifleAction.CODEC, (packet, ctx) -> {
                // The player check skips contexts that have no server player, so the gameplay code
                // only gets a ServerPlayer.
                if (ctx.player() instanceof ServerPlayer player) {
                    RifleRuntime.action(player, packet.action(), packet.slot());
                }
            });
            registrar.playToServer(SeasonNetwork.ConfigUpdate.TYPE, SeasonNetwork.ConfigUpdate.CODEC, (packet, ctx) -> {
                if (ctx.player() instanceof ServerPlayer player) {
                    SeasonNetwork.updateConfig(packet, player);
                }
            });
        });
    }

    /**
     * True only if this player's client registered the payload, which matters because the channels
     * are optional.
     */
    public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
        return player.connection.hasChannel(type);
    }

    public static void send(ServerPlayer player, CustomPacketPayload packet) {
        PacketDistributor.sendToPlayer(player, packet);
    }
}
