/*
 * Fabric's common entry point, which runs the shared ZenriVia initialization at startup.
 */
package dev.zenrivia.fabric;

import dev.zenrivia.ZenriVia;

import net.fabricmc.api.ModInitializer;

public final class ZenriViaFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        ZenriVia.initialize();
    }
}
