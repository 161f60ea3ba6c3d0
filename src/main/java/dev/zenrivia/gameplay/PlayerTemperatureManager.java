/*
 * Builds per-player cold, heat and rain exposure in three static maps keyed by UUID, and turns it
 * into freeze or hot-floor damage. tick is the entry point: it gates on config, game mode and
 * dimension, then routes each call to thaw, tickCold or tickHeat. Cold seconds also drive the
 * vanilla frozen-ticks counter. heatProgress reads the heat map as a 0–1 fraction. reset, forget
 * and resetAfterRespawn drop a player's entries so nothing carries over.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.item.ModItems;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;

public final class PlayerTemperatureManager {
    /**
     * Accumulated cold per player: grows by the exposure rate on each cold call, shrinks through
     * thaw, and is mirrored into ticksFrozen at 2 ticks per unit.
     */
    private static final Map<java.util.UUID, Double> COLD_SECONDS = new HashMap<>();
    private static final Map<java.util.UUID, Double> HEAT_SECONDS = new HashMap<>();
    /**
     * Counts consecutive rain-exposed calls, capped at RAIN_FREEZING_DELAY. It is removed the
     * moment exposure stops, so the count restarts from zero.
     */
    private static final Map<java.util.UUID, Integer> RAIN_SECONDS = new HashMap<>();
    private static final int RAIN_FREEZING_DELAY = 600;

    private PlayerTemperatureManager() {}

    public static void tick(ServerPlayer player, SeasonSnapshot season, boolean blizzard) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        // Clearing instead of just returning means no exposure survives a switch to creative or a
        // config toggle.
        if (!config.seasonsEnabled || !config.temperatureEnabled || player.isCreative() || player.isSpectator()) {
            reset(player);
            return;
        }
        if (!player.level().dimension().equals(ServerLevel.OVERWORLD)) {
            reset(player);
            return;
        }
        boolean exposed = isExposed(player);
        // Seasonal cold only applies in biomes with a seasonal climate.
        boolean seasonCold = isColdSeason(season) && SeasonBiomeRules.seasonalClimate(player.level().getBiome(player.blockPosition()));
        // This path skips isExposed, so swimming under cover in winter still chills.
        boolean winterWaterExposure = SeasonBiomeRules.seasonalClimate(player.level().getBiome(player.blockPosition())) && season.season() == Season.WINTER && player.isInWater();
        boolean snowyBiome = config.snowyBiomeFreezingEnabled && SeasonBiomeRules.permanentSnow(player.level().getBiome(player.blockPosition()));
        boolean rainExposure = config.playerFreezingEnabled && config.rainFreezingEnabled && exposed && player.level().isRainingAt(player.blockPosition().above());
        if (!rainExposure) RAIN_SECONDS.remove(player.getUUID());
        // merge stores 1 on the first exposed call and caps at 600. Freezing therefore begins on
        // the 600th consecutive call and stays on while the rain continues.
        boolean rainFreezing = rainExposure
                && RAIN_SECONDS.merge(player.getUUID(), 1, (seconds, next) -> Math.min(seconds + next, RAIN_FREEZING_DELAY)) >= RAIN_FREEZING_DELAY;
        boolean overworldCold = seasonCold || rainFreezing || snowyBiome;
        // Outside a seasonal climate, with no rain or snow cold, cold progress is dropped at once
        // rather than thawed gradually.
        if (!SeasonBiomeRules.seasonalClimate(player.level().getBiome(player.blockPosition())) && !rainFreezing && !snowyBiome) {
            COLD_SECONDS.remove(player.getUUID());
            player.setTicksFrozen(0);
        }
        // Beacon protection overrides every cold source and thaws five times faster than the
        // default.
        if (CoreBeaconManager.coldProtection(player)) {
            thaw(player, 20);
        } else if (config.playerFreezingEnabled && (exposed && overworldCold || winterWaterExposure)) {
            tickCold(player, season, blizzard, config, rainFreezing || snowyBiome);
        } else thaw(player, 4);

        // Heat builds only when exposed, dry and under a sunny day in heat season or desert heat.
        // Otherwise it falls by 4 per call, floored at 0.
        if (heatSourceSeason(player, season) && config.heatEnabled && exposed && !player.isInWater()
                && HeatRules.sunnyDay(player.level().getOverworldClockTime(), player.level().isRaining(), player.level().isThundering())) tickHeat(player, season, config);
        else HEAT_SECONDS.compute(player.getUUID(), (id, heat) -> Math.max(0.0, (heat == null ? 0.0 : heat) - 4.0));
    }

    private static void tickCold(ServerPlayer player, SeasonSnapshot season, boolean blizzard, SeasonsConfig config, boolean weatherCold) {
        boolean winterWater = season.season() == Season.WINTER && player.isInWater();
        // A nearby heat source does not help a player in winter water.
        if (!winterWater && isNearHeatSource(player)) {
            thaw(player, 8);
            return;
        }
        int pieces = 0;
        if (config.winterClothingEnabled) {
            // The set is rebuilt on each call from every clothing list in SeasonContent.
            Set<Item> winterItems = SeasonContent.CLOTHES.values().stream().flatMap(Collection::stream).map(java.util.function.Supplier::get).collect(java.util.stream.Collectors.toSet());
            pieces = armorPieces(player, winterItems);
        }
        // A full clothing set blocks ordinary cold, but not a blizzard or winter water.
        if (!winterWater && !blizzard && config.winterClothingEnabled && pieces == 4) {
            thaw(player, 8);
            return;
        }
        // On land in a blizzard the rate is freezingSpeed × 4, less 15% per piece. For example,
        // speed 1 with 2 pieces gives 4 × 0.7 = 2.8.
        double exposure = blizzard && !winterWater ? config.freezingSpeed * 4.0 * (1.0 - Math.min(4, pieces) * 0.15) : coldExposureRate(blizzard, pieces, winterWater, config);
        if (exposure <= 0.0) { thaw(player, 4); return; }
        double seconds = COLD_SECONDS.merge(player.getUUID(), exposure, Double::sum);
        int threshold = coldDamageThreshold(season);
        // Frozen ticks track seconds × 2 and never drop here, capped 40 above the freeze
        // requirement. For example, 25 seconds gives 50 ticks.
        player.setTicksFrozen(Math.min(player.getTicksRequiredToFreeze() + 40, Math.max(player.getTicksFrozen(), (int) (seconds * 2.0))));
        // Past the threshold, damage lands only on calls where tickCount % 100 is 0–19.
        if (seconds >= threshold && player.tickCount % 100 < 20) {
            // Rain or snow cold guarantees at least 0.4 × coldStrength, even when the season's
            // severity is 0.
            float damage = (float) Math.max(weatherCold ? config.coldStrength * 0.4 : 0.0, coldSeverity(season, config));
            if (damage > 0.0f) player.hurtServer(player.level(), player.level().damageSources().freeze(), damage);
        }
    }

    /**
     * Winter, spring before May, and the last 10% of autumn.
     */
    static boolean isColdSeason(SeasonSnapshot season) {
        return season.season() == Season.WINTER
                || (season.season() == Season.SPRING && season.month() != Month.MAY)
                || (season.season() == Season.AUTUMN && season.seasonProgress() > 0.90f);
    }

    private static boolean isNearHeatSource(ServerPlayer player) {
        BlockPos center = player.blockPosition();
        // Scans a 9×5×9 box but keeps only blocks within squared distance 18 of the player.
        for (BlockPos pos : BlockPos.betweenClosed(center.offset(-4, -2, -4), center.offset(4, 2, 4))) {
            if (center.distSqr(pos) > 18.0) continue;
            var state = player.level().getBlockState(pos);
            // Campfires and furnace-type blocks count only while lit; torches, fire and lava
            // always count.
            if (state.getFluidState().is(FluidTags.LAVA)
                    || state.is(Blocks.TORCH) || state.is(Blocks.WALL_TORCH)
                    || state.is(Blocks.FIRE) || state.is(Blocks.CAMPFIRE) && state.getValue(BlockStateProperties.LIT)
                    || (state.is(Blocks.FURNACE) || state.is(Blocks.BLAST_FURNACE) || state.is(Blocks.SMOKER)) && state.getValue(BlockStateProperties.LIT)) return true;
        }
        return false;
    }

    static double coldExposureRate(boolean blizzard, int clothingPieces, SeasonsConfig config) {
        if (config.coldStrength <= 0.0 || config.freezingSpeed <= 0.0) return 0.0;
        if (config.winterClothingEnabled && clothingPieces >= 4) return 0.0;
        // Each piece removes 20%. For example, speed 1 with 2 pieces gives 0.6, or 1.2 in a
        // blizzard.
        return config.freezingSpeed * (blizzard ? 2.0 : 1.0) * (1.0 - clothingPieces * 0.2);
    }

    static double coldExposureRate(boolean blizzard, int clothingPieces, boolean winterWater, SeasonsConfig config) {
        if (!winterWater) return coldExposureRate(blizzard, clothingPieces, config);
        if (config.coldStrength <= 0.0) return 0.0;
        // In winter water clothing gives no protection, and the rate is twice the unclothed land
        // rate.
        return config.freezingSpeed * (blizzard ? 2.0 : 1.0) * 2.0;
    }

    static double coldSeverity(SeasonSnapshot season, SeasonsConfig config) {
        double seasonal = switch (season.season()) {
            // December ramps from 0.55 to 1.0, January stays at 1.0, and any other winter month
            // eases from 1.0 to 0.65.
            case WINTER -> season.month() == Month.DECEMBER ? 0.55 + season.monthProgress() * 0.45 : season.month() == Month.JANUARY ? 1.0 : 1.0 - season.monthProgress() * 0.35;
            // Falls linearly from 0.55 to zero at two thirds of spring, floored at 0.05. For
            // example, progress 1/3 gives 0.275.
            case SPRING -> Math.max(0.05, 0.55 * (1.0 - season.seasonProgress() / (4.0 / 6.0)));
            // Runs from 0.25 at 90% of autumn to 0.60 at its end.
            case AUTUMN -> 0.25 + 0.35 * ((season.seasonProgress() - 0.90) / 0.10);
            default -> 0.0;
        };
        return config.coldStrength * seasonal;
    }
    static int coldDamageThreshold(SeasonSnapshot season) {
        // Spring 90, autumn 120, December 60, any other month 30.
        return season.season() == Season.SPRING ? 90 : season.season() == Season.AUTUMN ? 120 : season.month() == Month.DECEMBER ? 60 : 30;
    }

    private static void tickHeat(ServerPlayer player, SeasonSnapshot season, SeasonsConfig config) {
        // Beacon heat protection clears heat outright instead of decaying it.
        if (CoreBeaconManager.heatProtection(player)) { HEAT_SECONDS.remove(player.getUUID()); return; }
        int pieces = config.summerClothingEnabled ? armorPieces(player, ModItems.SUMMER_SET) : 0;
        if (config.summerClothingEnabled && pieces == 4) { HEAT_SECONDS.remove(player.getUUID()); return; }
        BlockPos pos = player.blockPosition();
        Holder<Biome> biome = player.level().getBiome(pos);
        boolean hotBiome = biome.is(BiomeTags.IS_BADLANDS) || biome.is(BiomeTags.IS_SAVANNA) || biome.is(Identifier.withDefaultNamespace("desert"));
        // The clock is wrapped into one 24000-tick day before the sunny check.
        long dayTime = Math.floorMod(player.level().getOverworldClockTime(), 24000L);
        boolean bright = HeatRules.sunnyDay(dayTime, player.level().isRaining(), player.level().isThundering());
        double rate;
        if (bright) {
            rate = heatRate(season, hotBiome, player.level().isRainingAt(pos), pieces, config);
            // Outside heat season, desert heat replaces the seasonal rate with 0.7 × heatStrength,
            // less 20% per piece.
            if (!HeatRules.heatSeason(season) && DesertHeat.active(player.level(), pos)) rate = config.heatStrength * 0.7 * (1.0 - pieces * 0.2);
            rate *= DesertHeat.multiplier(DesertHeat.active(player.level(), pos), season.season() == Season.SUMMER);
            // Shade at eye level cuts the rate to 45%.
            if (isShaded(player)) rate *= 0.45;
        } else rate = 0.0;
        if (!bright) { // Sunlight overheats. Cloud/rain/night ticks cool down.
            HEAT_SECONDS.compute(player.getUUID(), (id, heat) -> Math.max(0.0, (heat == null ? 0.0 : heat) - 4.0));
            return;
        }
        // A zero rate, such as rain at the player's position, leaves heat unchanged rather than
        // cooling it.
        if (rate <= 0.0) return;
        double seconds = HEAT_SECONDS.merge(player.getUUID(), rate, Double::sum);
        // heatProgress uses the same 35/75 split, so its fraction reaches 1 exactly when damage
        // can begin.
        int threshold = hotBiome ? 35 : 75;
        if (seconds >= threshold && player.tickCount % 100 < 20) {
            // Uses Minecraft's existing hot-floor damage source.
            player.hurtServer(player.level(), player.level().damageSources().hotFloor(), 1.0f);
        }
    }

    static double heatRate(SeasonSnapshot season, boolean hotBiome, boolean raining, int clothingPieces, SeasonsConfig config) {
        if (!HeatRules.heatSeason(season) || raining) return 0.0;
        if (config.summerClothingEnabled && clothingPieces >= 4) return 0.0;
        // The sine term gives 0.35 at the ends of summer and 1.0 at mid-summer. For example,
        // progress 0.5 in a hot biome with 1 piece gives heatStrength × 1.0 × 2 × 0.8 = 1.6 ×
        // heatStrength.
        double seasonal = 0.35 + 0.65 * Math.sin(Math.PI * season.seasonProgress());
        if (season.season() != Season.SUMMER) seasonal = 0.35;
        return config.heatStrength * seasonal * (hotBiome ? 2.0 : 1.0) * (1.0 - clothingPieces * 0.2);
    }

    private static boolean isExposed(ServerPlayer player) {
        // Well below sea level counts as sheltered; leaves do not block exposure.
        if (player.getY() < player.level().getSeaLevel() - 8) return false;
        BlockPos eye = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        // The player is exposed when eye level is at or above the top motion-blocking, non-leaf
        // block of the column.
        int top = player.level().getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, eye.getX(), eye.getZ());
        return eye.getY() >= top;
    }

    private static boolean isShaded(ServerPlayer player) {
        BlockPos eye = BlockPos.containing(player.getX(), player.getEyeY(), player.getZ());
        // Shade is judged by sky visibility at eye level, separately from the heightmap test in
        // isExposed.
        return !player.level().canSeeSky(eye);
    }

    private static int armorPieces(ServerPlayer player, Set<Item> armorSet) {
        int count = 0;
        for (EquipmentSlot slot : List.of(EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET)) {
            // Only the four armour slots are counted, so held items never count.
            if (armorSet.contains(player.getItemBySlot(slot).getItem())) count++;
        }
        return count;
    }
    private static int armorPieces(ServerPlayer player, List<java.util.function.Supplier<Item>> armorSet) {
        return armorPieces(player, armorSet.stream().map(java.util.function.Supplier::get).collect(java.util.stream.Collectors.toSet()));
    }

    private static void thaw(ServerPlayer player, int seconds) {
        // Seconds and frozen ticks fall together at the same 2-ticks-per-second ratio tickCold
        // uses.
        COLD_SECONDS.compute(player.getUUID(), (id, value) -> Math.max(0.0, (value == null ? 0.0 : value) - seconds));
        player.setTicksFrozen(Math.max(0, player.getTicksFrozen() - seconds * 2));
    }
    private static void reset(ServerPlayer player) {
        // Frozen ticks are zeroed only if a cold entry existed, leaving freezing from other
        // sources alone.
        if (COLD_SECONDS.remove(player.getUUID()) != null) player.setTicksFrozen(0);
        HEAT_SECONDS.remove(player.getUUID());
        RAIN_SECONDS.remove(player.getUUID());
    }

    public static void forget(ServerPlayer player) { reset(player); }

    /** Clears accumulated cold, heat and rain exposure and the frozen ticks. */
    public static void resetAfterRespawn(ServerPlayer player) {
        // Unlike reset, frozen ticks are always zeroed here.
        COLD_SECONDS.remove(player.getUUID());
        HEAT_SECONDS.remove(player.getUUID());
        RAIN_SECONDS.remove(player.getUUID());
        player.setTicksFrozen(0);
    }

    /** The heat season, or desert heat where the player stands: when the sun can overheat. */
    private static boolean heatSourceSeason(ServerPlayer player, SeasonSnapshot season) {
        return HeatRules.heatSeason(season) || DesertHeat.active(player.level(), player.blockPosition());
    }

    public static float heatProgress(ServerPlayer player, SeasonSnapshot season) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        // Uses the same gates as heat accumulation, so a player who cannot overheat reads 0.
        if (!config.seasonsEnabled || !config.temperatureEnabled || !config.heatEnabled || !heatSourceSeason(player, season) || player.isCreative() || player.isSpectator()) return 0.0f;
        Double seconds = HEAT_SECONDS.get(player.getUUID());
        if (seconds == null || seconds <= 0.0) return 0.0f;
        Holder<Biome> biome = player.level().getBiome(player.blockPosition());
        boolean hotBiome = biome.is(BiomeTags.IS_BADLANDS) || biome.is(BiomeTags.IS_SAVANNA) || biome.is(Identifier.withDefaultNamespace("desert"));
        int threshold = hotBiome ? 35 : 75;
        // For example, 50 seconds outside a hot biome gives 50 / 75 ≈ 0.67, capped at 1.
        return (float) Math.min(1.0, seconds / threshold);
    }
}
