/*
 * Connects server lifecycle events to the seasonal gameplay systems and runs their per-tick
 * schedule. onServerTick always runs the base effects, then, when seasons are enabled, advances
 * blizzard, storm and wind state in SeasonSavedData and fans work out to players every 4, 10, 20
 * and 100 ticks. On each new world day, announceNewDay broadcasts the date and rolls that day's
 * weather: a blizzard, rain with optional thunder and severe storm, or clear skies. It pushes the
 * result to clients through syncWeather. Four per-player maps cache the last heat and wind values
 * sent, and respawn and disconnect clear them so fresh values go out on the next tick.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSavedData;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.SeasonWorldgen;
import dev.zenrivia.content.TeaTemperature;
import dev.zenrivia.network.SeasonNetwork;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundGameEventPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.WeatherData;

public final class SeasonController {
    // Last values sent to each client, so packets only go out on change
    private static final Map<UUID, Integer> LAST_HEAT_STEP = new HashMap<>();
    /**
     * Keys are player UUIDs; a missing entry means nothing has been sent yet and forces the next
     * send.
     */
    private static final Map<UUID, Float> LAST_WIND_ANGLE = new HashMap<>();
    private static final Map<UUID, Boolean> LAST_WEATHER_RAIN = new HashMap<>();
    private static final Map<UUID, Float> LAST_WIND_STRENGTH = new HashMap<>();
    private SeasonController() {}
    /**
     * When alive is false, temperature is reset, DiseaseManager.died runs and the heat cache is
     * dropped so heat is resent. When alive is true, the heat cache stays and only a real change
     * sends heat. Wind and rain caches are always dropped, then SeasonNetwork.send pushes a full
     * sync.
     */
    public static void onRespawn(ServerPlayer newPlayer, boolean alive) {
        if (!alive) {
            PlayerTemperatureManager.resetAfterRespawn(newPlayer);
            DiseaseManager.died(newPlayer);
            LAST_HEAT_STEP.remove(newPlayer.getUUID());
        }
        LAST_WIND_ANGLE.remove(newPlayer.getUUID());
        LAST_WIND_STRENGTH.remove(newPlayer.getUUID());
        LAST_WEATHER_RAIN.remove(newPlayer.getUUID());
        SeasonNetwork.send(newPlayer);
    }
    /**
     * Drops this player's state in the rifle and temperature modules, calls
     * DiseaseManager.reconnect, and removes all four cache entries so a later login starts with
     * every packet being sent.
     */
    public static void onDisconnect(ServerPlayer player) {
        RifleRuntime.forget(player);
        PlayerTemperatureManager.forget(player);
        DiseaseManager.reconnect(player);
        LAST_HEAT_STEP.remove(player.getUUID());
        LAST_WIND_ANGLE.remove(player.getUUID());
        LAST_WIND_STRENGTH.remove(player.getUUID());
        LAST_WEATHER_RAIN.remove(player.getUUID());
    }
    /**
     * Static state outlives a single server run in the same process, so the disease cache and
     * rifle state are cleared before anything ticks. Then POIs are registered and the active mob
     * integrations are logged.
     */
    public static void onServerStarted(MinecraftServer server) {
        DiseaseManager.clearCache();
        RifleRuntime.reset();
        SeasonWorldgen.registerPoi();
        SeasonalMobRules.IntegrationCounts counts = SeasonalMobRules.registeredIntegrationCounts();
        ZenriVia.LOGGER.info(
            "Optional integrations: Alex's Mobs={}, Nekoma's Fixed={}; registered seasonal entities: insects={}, birds={}, bears={}, crows={} {}",
            SeasonalMobRules.isAlexIntegrationActive(), SeasonalMobRules.isNekomaIntegrationActive(),
            counts.dormantInsects(), counts.migratoryBirds(), counts.hibernatingBears(), counts.crows(), SeasonalMobRules.registeredCrowIds());
    }
    /**
     * ThinIce every tick and tea every 20 ticks run before the seasonsEnabled check, so they work
     * even with seasons off.
     */
    public static void onServerTick(MinecraftServer server) {
        WinterCreeperEffects.tick(server);
        RifleRuntime.tick(server);
        SnowWeather.tick(server);
        for (ServerPlayer player : server.getPlayerList().getPlayers()) ThinIce.tick(player);
        if (server.getTickCount() % 20 == 0) for (ServerPlayer player : server.getPlayerList().getPlayers()) TeaTemperature.tick(player);
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!config.seasonsEnabled) {
            // Seasons off: diseases keep ticking, seasonal temperature and mob states are cleared
            if (server.getTickCount() % 20 == 0) for (ServerPlayer p : server.getPlayerList().getPlayers()) DiseaseManager.tick(p, SeasonCalendar.current(server));
            // Every 100 ticks, temperature state and seasonal mob states are cleared so nothing
            // from an earlier enabled period lingers.
            if (server.getTickCount() % 100 == 0) {
                for (ServerPlayer player : server.getPlayerList().getPlayers()) PlayerTemperatureManager.forget(player);
                MobBehaviorManager.clearSeasonalStates(server.overworld());
            }
            return;
        }
        // blizzardTicks is read before tickBlizzard so the step from above zero to zero is seen on
        // exactly one tick; rain is then stopped and synced once. While the blizzard runs, rain
        // level is held at or above 0.30: strength 0.2 gives 0.30, strength 0.7 gives 0.7.
        SeasonSavedData data = SeasonSavedData.get(server);
        int beforeStorm = data.blizzardTicks();
        data.tickBlizzard();
        if (beforeStorm > 0 && data.blizzardTicks() == 0) { server.overworld().getWeatherData().setRaining(false); syncWeather(server.overworld()); }
        else if (data.blizzardTicks() > 0) server.overworld().setRainLevel(Math.max(0.30F, data.blizzardStrength()));
        data.tickSevereStorm();
        data.tickWind();
        WindWeather.tick(server);
        WindowWeather.tick(server);
        int tick = server.getTickCount();
        SeasonSnapshot snapshot = SeasonCalendar.current(server);
        for (ServerLevel level : server.getAllLevels()) if (ServerLevel.OVERWORLD.equals(level.dimension())) NovemberSpawns.tick(level);
        // The saved-data blizzard counts down even when blizzards are disabled in config, but snow
        // particles only use it when the flag is on.
        boolean blizzardActive = config.blizzardsEnabled && data.blizzardTicks() > 0;
        // announceNewDay runs before the player loop, so a weather change rolled this tick is
        // already visible to the temperature storm check.
        if (tick % 20 == 0) {
            announceNewDay(server, snapshot, data);
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                PlayerTemperatureManager.tick(player, snapshot, SnowWeather.storm(player.level(), player.blockPosition()));
                DiseaseManager.tick(player, snapshot);
                sendHeatIfChanged(player, snapshot);
            }
        }
        // The wind angle is shared from saved data, while strength is read per player from
        // WindWeather.
        if (tick % 10 == 0) {
            float windAngle = data.windAngle();
            for (ServerPlayer player : server.getPlayerList().getPlayers()) sendWindIfChanged(player, windAngle, WindWeather.strength(player));
        }
        // Normal snow needs rain in winter or the first 28% of spring. During a blizzard, only
        // players inside the storm area get flakes, and the count is round(18 × strength): 0.5
        // gives 9. Strength 0.2 gives 4, which emitSnow treats as normal snow with no drift.
        if (tick % 4 == 0 && config.snowEnabled) {
            boolean normalSnow = (snapshot.season() == Season.WINTER || (snapshot.season() == Season.SPRING && snapshot.seasonProgress() < 0.28F)) && server.overworld().isRaining();
            if (blizzardActive || normalSnow) for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                if (blizzardActive && !SnowWeather.storm(player.level(), player.blockPosition())) continue;
                emitSnow(player, blizzardActive ? data.windAngle() : 0.0F, blizzardActive ? Math.round(18.0F * data.blizzardStrength()) : 4);
            }
        }
        // Downpour particles run for as long as the severe storm counter is above zero.
        if (tick % 4 == 0 && data.severeStormTicks() > 0) for (ServerPlayer player : server.getPlayerList().getPlayers()) emitDownpour(player, data.windAngle(), snapshot);
        if (tick % 20 == 0) for (ServerPlayer player : server.getPlayerList().getPlayers()) SeasonalWorldEffects.tickAround(player, snapshot);
        if (tick % 100 == 0) MobBehaviorManager.tick(server.overworld(), snapshot);
    }
    private static void sendHeatIfChanged(ServerPlayer player, SeasonSnapshot snapshot) {
        float progress = PlayerTemperatureManager.heatProgress(player, snapshot);
        // Quantized into 1/20 steps so small changes don't trigger a packet
        int step = (int) (progress * 20.0F);
        // Example: progress 0.53 and 0.549 both give step 10, so no second packet; 0.55 gives step
        // 11 and sends. The packet carries the raw progress, not the step.
        Integer previous = LAST_HEAT_STEP.get(player.getUUID());
        if (previous != null && previous == step) return;
        LAST_HEAT_STEP.put(player.getUUID(), step);
        SeasonNetwork.sendHeat(player, progress);
    }
    /**
     * A packet goes out when any cache entry is missing, the level's rain flag flips, or angle or
     * strength moves by 0.001 or more; all three caches are then updated together.
     */
    private static void sendWindIfChanged(ServerPlayer player, float angle, float strength) {
        Float previousAngle = LAST_WIND_ANGLE.get(player.getUUID());
        Float previousStrength = LAST_WIND_STRENGTH.get(player.getUUID());
        boolean raining = player.level().isRaining();
        Boolean previousRain = LAST_WEATHER_RAIN.get(player.getUUID());
        if (previousRain != null && previousRain == raining && previousAngle != null && previousStrength != null
            && Math.abs(previousAngle - angle) < 0.001F && Math.abs(previousStrength - strength) < 0.001F) return;
        LAST_WEATHER_RAIN.put(player.getUUID(), raining);
        LAST_WIND_ANGLE.put(player.getUUID(), angle);
        LAST_WIND_STRENGTH.put(player.getUUID(), strength);
        SeasonNetwork.sendWind(player, angle, strength);
    }
    /**
     * The last announced day lives in SeasonSavedData, so each world day is announced and its
     * weather rolled once, checked every 20 ticks.
     */
    private static void announceNewDay(MinecraftServer server, SeasonSnapshot snapshot, SeasonSavedData data) {
        if (snapshot.worldDay() == data.lastAnnouncedDay()) return;
        data.setLastAnnouncedDay(snapshot.worldDay());
        server.getPlayerList().broadcastSystemMessage(Component.translatable("message.the_seasons.new_day", snapshot.dayOfMonth(),
            Component.translatable(snapshot.month().translationKey()), snapshot.year(), Component.translatable(snapshot.season().translationKey())), false);
        updateWeatherForDay(server, snapshot, data);
    }
    /**
     * No reroll happens while a blizzard still has ticks. The blizzard chance is
     * BlizzardRules.naturalFactor times blizzardFrequency. That factor takes three inputs: whether
     * it is winter, whether any overworld player stands in a permanent-snow biome, and
     * blizzardFactor.
     */
    private static void updateWeatherForDay(MinecraftServer server, SeasonSnapshot snapshot, SeasonSavedData data) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        ServerLevel level = server.overworld();
        if (data.blizzardTicks() > 0) return;
        if (config.blizzardsEnabled) {
            double monthFactor = BlizzardRules.naturalFactor(snapshot.season() == Season.WINTER,
                level.players().stream().anyMatch(p -> SeasonBiomeRules.permanentSnow(level.getBiome(p.blockPosition()))), blizzardFactor(snapshot));
            if (monthFactor > 0.0D && level.getRandom().nextDouble() < monthFactor * config.blizzardFrequency) {
                // Blizzards last 2400 to 7199 ticks. The return below skips the rain roll for that
                // day.
                int duration = 2400 + level.getRandom().nextInt(4800);
                // Wind direction: one of eight compass directions
                data.startBlizzard(duration, level.getRandom().nextInt(8) * (float) Math.PI / 4.0F);
                WeatherData weather = level.getWeatherData();
                weather.setRaining(true); weather.setRainTime(duration); weather.setThundering(false); weather.setThunderTime(0); startRainingNow(level);
                server.getPlayerList().broadcastSystemMessage(Component.translatable("message.the_seasons.blizzard"), false);
                return;
            }
        }
        // Rain chance is capped at 0.95: autumn with a multiplier of 2.0 gives 1.04, which becomes
        // 0.95. Rain lasts 2400 to 9599 ticks.
        double rainChance = rainChance(snapshot, config);
        WeatherData weather = level.getWeatherData();
        if (level.getRandom().nextDouble() < Math.min(0.95D, rainChance)) {
            int duration = 2400 + level.getRandom().nextInt(7200);
            double thunderChance = thunderChance(snapshot, config);
            boolean thunder = level.getRandom().nextDouble() < Math.min(0.90D, thunderChance);
            // A severe storm can only follow thunder. The wind gets level 2 with thunder,
            // otherwise 1.
            boolean severe = thunder && level.getRandom().nextDouble() < config.severeThunderFrequency;
            if (config.windEnabled) data.startWind(thunder ? 2 : 1, duration, level.getRandom().nextInt(8) * (float) Math.PI / 4.0F);
            // The wind was started with the unextended duration. Only the severe storm and the
            // rain and thunder times get the extra 6000 ticks, so 5000 becomes 11000.
            if (severe) { duration += 6000; data.startSevereStorm(duration, level.getRandom().nextInt(8) * (float) Math.PI / 4.0F); }
            weather.setRaining(true); weather.setRainTime(duration); weather.setThundering(thunder); weather.setThunderTime(thunder ? duration : 0);
            if (thunder) level.setThunderLevel(1.0F);
            startRainingNow(level);
        } else {
            // Clear weather lasts 6000 to 17999 ticks. Rain and thunder levels are zeroed at once
            // instead of fading, then synced.
            weather.setRaining(false); weather.setThundering(false); weather.setClearWeatherTime(6000 + level.getRandom().nextInt(12000));
            level.setRainLevel(0.0F); level.setThunderLevel(0.0F); syncWeather(level);
        }
    }
    /**
     * Ignores blizzardsEnabled and the daily roll, but sets the weather the same way a natural
     * blizzard does, with a random direction from the eight compass points.
     */
    public static void triggerBlizzard(MinecraftServer server, int durationTicks) {
        ServerLevel level = server.overworld();
        SeasonSavedData data = SeasonSavedData.get(server);
        float angle = level.getRandom().nextInt(8) * (float) Math.PI / 4.0F;
        data.startBlizzard(durationTicks, angle);
        WeatherData weather = level.getWeatherData();
        weather.setRaining(true); weather.setRainTime(durationTicks); weather.setThundering(false); weather.setThunderTime(0);
        startRainingNow(level);
        server.getPlayerList().broadcastSystemMessage(Component.translatable("message.the_seasons.blizzard"), false);
    }
    /**
     * fadeBlizzard can leave some ticks running, so rain stays on and its time is set to the
     * remaining ticks. The tick loop's end check then stops rain when the counter reaches zero.
     */
    public static void stopBlizzard(MinecraftServer server) {
        ServerLevel level = server.overworld();
        SeasonSavedData data = SeasonSavedData.get(server);
        data.fadeBlizzard();
        WeatherData weather = level.getWeatherData();
        weather.setRaining(data.blizzardTicks() > 0); weather.setRainTime(data.blizzardTicks()); syncWeather(level);
    }
    /**
     * Setting clear time to zero stops the vanilla clear countdown from competing with the rain
     * just set.
     */
    private static void startRainingNow(ServerLevel level) {
        level.getWeatherData().setClearWeatherTime(0);
        // Skip the vanilla fade-in so the rain shows up at once
        if (level.getRainLevel(1.0F) < 0.8F) level.setRainLevel(1.0F);
        syncWeather(level);
    }

    /**
     * Sends each overworld player three game events: start or stop raining, rain level and thunder
     * level. Levels are read at partial tick 1.0, so values set directly this tick are what
     * clients get.
     */
    private static void syncWeather(ServerLevel level) {
        for (ServerPlayer player : level.players()) {
            player.connection.send(new ClientboundGameEventPacket(level.isRaining() ? ClientboundGameEventPacket.START_RAINING : ClientboundGameEventPacket.STOP_RAINING, 0.0F));
            player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.RAIN_LEVEL_CHANGE, level.getRainLevel(1.0F)));
            player.connection.send(new ClientboundGameEventPacket(ClientboundGameEventPacket.THUNDER_LEVEL_CHANGE, level.getThunderLevel(1.0F)));
        }
    }

    /**
     * In winter, January gives 1.0, December 0.45 and the remaining winter month 0.60. Spring
     * gives 0.10 only in its first 25%, and autumn gives 0.05 only after 92%. Summer gives zero.
     */
    static double blizzardFactor(SeasonSnapshot snapshot) {
        return switch (snapshot.season()) {
            case WINTER -> snapshot.month() == Month.JANUARY ? 1.0D : snapshot.month() == Month.DECEMBER ? 0.45D : 0.60D;
            case SPRING -> snapshot.seasonProgress() < 0.25F ? 0.10D : 0.0D;
            case AUTUMN -> snapshot.seasonProgress() > 0.92F ? 0.05D : 0.0D;
            default -> 0.0D;
        };
    }
    /**
     * With a multiplier of 1.5, spring becomes 0.72. The switch covers all four seasons with no
     * default, and updateWeatherForDay caps the result.
     */
    static double rainChance(SeasonSnapshot snapshot, SeasonsConfig config) {
        return (switch (snapshot.season()) {
            case SUMMER -> 0.20D;
            case AUTUMN -> 0.52D;
            case WINTER -> 0.28D;
            case SPRING -> 0.48D;
        }) * config.rainFrequencyMultiplier;
    }
    /**
     * This is rolled only after rain succeeds, so summer thunder overall is 0.20 × 0.24 = 0.048
     * with both multipliers at 1.0.
     */
    static double thunderChance(SeasonSnapshot snapshot, SeasonsConfig config) {
        return (snapshot.season() == Season.SUMMER ? 0.24D : 0.12D) * config.thunderFrequencyMultiplier;
    }
    /**
     * Warm means the biome has no seasonal climate according to SeasonBiomeRules; emitSnow uses
     * this to skip such players.
     */
    public static boolean isWarmBiome(Level level, BlockPos pos) {
        return !SeasonBiomeRules.seasonalClimate(level.getBiome(pos));
    }
    public static boolean isWarmBiome(ServerPlayer player) {
        return isWarmBiome(player.level(), player.blockPosition());
    }
    private static void emitSnow(ServerPlayer player, float angle, int count) {
        // Flakes are skipped outside the overworld, in warm biomes, or when the block above the
        // player cannot see the sky.
        if (!ServerLevel.OVERWORLD.equals(player.level().dimension()) || !player.level().canSeeSky(player.blockPosition().above()) || isWarmBiome(player)) return;
        // Only blizzard-sized bursts drift with the wind
        double windX = count > 4 ? Math.cos(angle) * 0.38D : 0.0D;
        double windZ = count > 4 ? Math.sin(angle) * 0.38D : 0.0D;
        for (int i = 0; i < count; i++) {
            double x = player.getX() + player.level().getRandom().nextDouble() * 24.0D - 12.0D;
            double y = player.getY() + player.level().getRandom().nextDouble() * 10.0D + 2.0D;
            double z = player.getZ() + player.level().getRandom().nextDouble() * 24.0D - 12.0D;
            // With a particle count of 0, the three offset values act as a velocity direction
            // scaled by speed 1.0. Flakes spawn in a 24×24 area 2 to 12 blocks above the player
            // and fall at 0.18, with 0.38 drift in blizzards.
            player.level().sendParticles(ParticleTypes.SNOWFLAKE, x, y, z, 0, windX, -0.18D, windZ, 1.0D);
        }
    }
    private static void emitDownpour(ServerPlayer player, float angle, SeasonSnapshot snapshot) {
        // Skipped during the same winter and early-spring window that counts as snow, outside the
        // overworld, where it is not raining at the player, or under cover.
        if (snapshot.season() == Season.WINTER || (snapshot.season() == Season.SPRING && snapshot.seasonProgress() < 0.28F)
            || !ServerLevel.OVERWORLD.equals(player.level().dimension()) || !player.level().isRainingAt(player.blockPosition())
            || !player.level().canSeeSky(player.blockPosition().above())) return;
        double windX = Math.cos(angle) * 0.16D;
        double windZ = Math.sin(angle) * 0.16D;
        // Ten drops per call spawn in an 18×18 area 3 to 12 blocks above the player, falling at
        // 0.65 with 0.16 of wind drift along the storm angle.
        for (int i = 0; i < 10; i++) {
            double x = player.getX() + player.level().getRandom().nextDouble() * 18.0D - 9.0D;
            double y = player.getY() + player.level().getRandom().nextDouble() * 9.0D + 3.0D;
            double z = player.getZ() + player.level().getRandom().nextDouble() * 18.0D - 9.0D;
            player.level().sendParticles(ParticleTypes.RAIN, x, y, z, 0, windX, -0.65D, windZ, 1.0D);
        }
    }
}
