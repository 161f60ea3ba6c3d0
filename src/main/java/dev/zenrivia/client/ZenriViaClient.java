/*
 * Wires the client side of the season features. initialize installs a handler that routes each
 * SeasonNetwork packet type to the client store it updates, then starts the client subsystems.
 * disconnect clears that state and reloads the local config, and tick advances every per-tick
 * client system in a fixed order.
 */
package dev.zenrivia.client;

import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.ClientPlatform;

import net.minecraft.client.Minecraft;

public final class ZenriViaClient {
    public static void initialize() {
        SeasonNetwork.setClientReceiver(packet -> {
            switch (packet) {
                case SeasonNetwork.Sync sync -> {
                    SeasonCalendar.setClientOffsetDays(sync.offsetDays());
                    // When this client hosts an integrated server, the local config is kept and
                    // the config JSON in the packet is not applied.
                    if (Minecraft.getInstance().getSingleplayerServer() == null) {
                        SeasonsConfig.applyNetworkJson(sync.configJson());
                    }
                    // Invalidating after the offset and config are applied makes the client season
                    // state reflect the new values.
                    ClientSeasonState.invalidate(Minecraft.getInstance());
                }
                case SeasonNetwork.Health health ->
                        DiseaseHud.set(health.illnesses(), health.discovered(), health.cured());
                case SeasonNetwork.Collar collar ->
                        ClientCollars.receive(collar.entityId(), collar.rgb());
                case SeasonNetwork.MobSnow snow ->
                        ClientMobSnow.receive(snow.entityId(), snow.coverage());
                case SeasonNetwork.Heat heat -> HeatEffects.setTarget(heat.progress());
                case SeasonNetwork.Window window -> ClientWindows.receive(window);
                case SeasonNetwork.Wind wind -> {
                    ClientWindHandler.setWind(wind.angle(), wind.strength());
                    ClientWindHandler.setWeather(wind.raining());
                    // Snow timing is anchored to the current game tick, or to 0 when no level is
                    // loaded yet.
                    SnowWeather.client(wind.snowMode(), wind.snowTicks(), wind.blizzardTicks(),
                            wind.blizzardAge(), wind.blizzardEndingScale(),
                            Minecraft.getInstance().level == null ? 0 : Minecraft.getInstance().level.getGameTime());
                }
                // Packet types without a case are ignored.
                default -> {
                }
            }
        });
        ClientPlatform.initialize();
        PunchyCompat.initialize();
        HeatEffects.initialize();
        SeasonalLeafModels.initialize();
        AutumnPlantModels.initialize();
        SeasonalPlantModels.initialize();
        AutumnLitterModels.initialize();
        ClientWindows.initialize();
        SeasonColorController.initialize();
    }

    /** Resets client-side state when the client leaves a world or server. */
    public static void disconnect() {
        SeasonCalendar.setClientOffsetDays(Long.MIN_VALUE);
        // Reloading discards any config applied from a server's sync packet.
        SeasonsConfig.load();
        HeatEffects.reset();
        ClientRifle.reset();
        MobSnowTextures.clear();
        DiseaseHud.reset();
        ClientCollars.reset();
        ClientMobSnow.reset();
        ClientWindHandler.reset();
        ClientSeasonState.reset();
        ClientWindows.reset();
        SnowWeather.resetClient();
    }

    /**
     * Called once per client tick; each subsystem receives the client except HeatEffects, which
     * takes no arguments.
     */
    public static void tick(Minecraft client) {
        ClientRifle.tick(client);
        SnowTraces.tick(client);
        ClientWindows.tick(client);
        SeasonalVisuals.tick(client);
        WeatherSounds.tick(client);
        MedicalGuide.tick(client);
        ClientCollars.tick(client);
        ClientMobSnow.tick(client);
        HeatEffects.tick();
        ClientWindHandler.tick(client);
        ClientSeasonState.tick(client);
    }
}
