/*
 * NeoForge entry point for mod id the_seasons: it hands the mod event bus to Platform, runs the
 * shared ZenriVia setup, and then does client setup.
 */
package dev.zenrivia.neoforge;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.platform.Platform;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;

@Mod("the_seasons")
public final class ZenriViaNeoForge {
    public ZenriViaNeoForge(IEventBus modEventBus, ModContainer container) {
        Platform.register(modEventBus);

        ZenriVia.initialize();

        // Dedicated servers skip the client setup entirely.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            ZenriViaNeoForgeClient.initialize(container);
        }
    }
}
