/*
 * Fabric's client-only entry point, which hands client startup to ZenriViaClient's initialization
 * on the client.
 */
package dev.zenrivia.fabric;

import dev.zenrivia.client.ZenriViaClient;

import net.fabricmc.api.ClientModInitializer;

public final class ZenriViaFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        ZenriViaClient.initialize();
    }
}
