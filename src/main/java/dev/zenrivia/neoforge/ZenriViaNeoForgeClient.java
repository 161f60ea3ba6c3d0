/*
 * Client-only setup, called from the mod constructor: it registers a factory that opens
 * SeasonsConfigScreen over the parent screen, then runs the shared client setup.
 */
package dev.zenrivia.neoforge;

import dev.zenrivia.client.SeasonsConfigScreen;
import dev.zenrivia.client.ZenriViaClient;

import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

public final class ZenriViaNeoForgeClient {
    public static void initialize(ModContainer container) {
        // Register the in-game Mod Options screen.
        container.registerExtensionPoint(IConfigScreenFactory.class,
            (mc, parent) -> new SeasonsConfigScreen(parent));

        ZenriViaClient.initialize();
    }
}
