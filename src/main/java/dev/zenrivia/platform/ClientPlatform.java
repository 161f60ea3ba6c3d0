/*
 * Client-side bridge that wires game hooks to the mod's client code and exposes a few platform
 * calls to it. initialize puts two listeners on the game bus for logout and the end of each client
 * tick, plus menu-screen registrations and model setup on the mod bus, so it needs
 * Platform.register to have set the mod bus first. The packet helpers check and send over the
 * current server connection. registerHud and registerColor each add a mod-bus listener per call,
 * and tint adapts the mod's color provider to the game's tint interface.
 */
package dev.zenrivia.platform;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.client.SamovarScreen;
import dev.zenrivia.client.SewingScreen;
import dev.zenrivia.client.ZenriViaClient;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SamovarMenu;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.content.SewingMenu;

import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterColorHandlersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.NeoForge;

public final class ClientPlatform {
    public static void initialize() {
        NeoForge.EVENT_BUS.addListener((ClientPlayerNetworkEvent.LoggingOut event) -> ZenriViaClient.disconnect());
        NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> ZenriViaClient.tick(Minecraft.getInstance()));

        // Ties the sewing menu type to its screen so opening that menu on the client shows a
        // SewingScreen.
        Platform.modBus.addListener((RegisterMenuScreensEvent event) -> event.register(
                SeasonContent.SEWING_MENU.get(),
                (SewingMenu menu, Inventory inventory, Component title) -> new SewingScreen(menu, inventory, title)
        ));

        ClientModels.initialize();

        Platform.modBus.addListener((RegisterMenuScreensEvent event) -> event.register(
                NovemberContent.SAMOVAR_MENU.get(),
                (SamovarMenu menu, Inventory inventory, Component title) -> new SamovarScreen(menu, inventory, title)
        ));
    }

    /**
     * Returns false while there is no connection, such as before joining a world, and otherwise
     * only if the server accepted this payload channel.
     */
    public static boolean canSend(CustomPacketPayload.Type<?> type) {
        var connection = Minecraft.getInstance().getConnection();
        return connection != null && connection.hasChannel(type);
    }

    public static void send(CustomPacketPayload packet) {
        ClientPacketDistributor.sendToServer(packet);
    }

    public static void registerHud(BiConsumer<GuiGraphicsExtractor, DeltaTracker> renderer) {
        // Every call registers a layer under the same fixed id, drawn above all other layers.
        Platform.modBus.addListener((RegisterGuiLayersEvent event) -> event.registerAboveAll(ZenriVia.id("heat_haze"), renderer::accept));
    }

    public static void registerColor(ColorProvider provider, Block... blocks) {
        // The blocks array is captured, so the same provider tints each block listed in this call.
        Platform.modBus.addListener((RegisterColorHandlersEvent.Block event) -> event.register(List.of(tint(provider)), blocks));
    }

    /**
     * The provider has to handle a null view and position, because the no-world path passes both
     * as null.
     */
    public static BlockTintSource tint(ColorProvider provider) {
        return new BlockTintSource() {
            @Override
            public int color(BlockState state) {
                return provider.color(state, null, null);
            }

            @Override
            public int colorInWorld(BlockState state, BlockAndTintGetter view, BlockPos pos) {
                return provider.color(state, view, pos);
            }
        };
    }
}
