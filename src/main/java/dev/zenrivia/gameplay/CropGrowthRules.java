/*
 * Turns the season calendar into growth rates for overworld plants. seasonalFactor and
 * berrySeasonalFactor map the season and its progress to a factor scaled by the configured
 * multiplier, while growthFactor and berryGrowthFactor return 1 outside the overworld or when
 * seasons or seasonal crop growth are off. allowGrowth rolls a random tick against the factor,
 * calendarAllows only checks for dormancy, and bonusGrowthTicks turns a factor above 1 into extra
 * ticks.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.BonemealableBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

public final class CropGrowthRules {
    private CropGrowthRules() {
    }

    public static boolean allowGrowth(ServerLevel level, BlockPos pos, RandomSource random) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!level.dimension().equals(ServerLevel.OVERWORLD)) {
            return true;
        }
        if (!config.seasonsEnabled || !config.seasonalCropGrowthEnabled) {
            return true;
        }
        double factor = growthFactor(level, pos);
        // A factor of 1 or more always passes; below that the tick passes with that probability,
        // so 0.65 lets about 65% of ticks through and 0 blocks every tick.
        return factor >= 1.0 || random.nextDouble() < factor;
    }

    /**
     * The calendar's verdict on a random tick, with no dice. Only plants (bonemealable blocks) are
     * judged: they stay dormant while their seasonal factor is 0, e.g. outdoors in winter, and
     * sweet berries follow the berry factor. Outside the overworld or with the feature off both
     * factors are 1, so everything passes.
     */
    public static boolean calendarAllows(ServerLevel level, BlockPos pos, BlockState state) {
        if (!(state.getBlock() instanceof BonemealableBlock)) {
            return true;
        }
        double factor = state.getBlock() instanceof SweetBerryBushBlock ? berryGrowthFactor(level) : growthFactor(level, pos);
        return factor > 0.0;
    }

    public static double growthFactor(ServerLevel level, BlockPos pos) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!level.dimension().equals(ServerLevel.OVERWORLD)) {
            return 1.0;
        }
        if (!config.seasonsEnabled || !config.seasonalCropGrowthEnabled) {
            return 1.0;
        }
        SeasonSnapshot snapshot = SeasonCalendar.current(level);
        // Greenhouse detection is skipped when greenhouses are disabled.
        boolean greenhouse = config.greenhousesEnabled && GreenhouseDetector.isInside(level, pos);
        return seasonalFactor(snapshot, greenhouse, config);
    }

    static double seasonalFactor(SeasonSnapshot season, boolean greenhouse, SeasonsConfig config) {
        // Example at progress 0.5 outdoors in spring: 0.35 + 0.5 * 0.6 = 0.65, and a greenhouse
        // adds 0.25 * 0.5 = 0.125 for 0.775. Autumn at progress 1 falls to 0.35, or 0.6 in a
        // greenhouse.
        double factor = switch (season.season()) {
            case WINTER -> greenhouse ? 0.72 : 0.0;
            case SPRING -> 0.35 + season.seasonProgress() * 0.6 + (greenhouse ? 0.25 * (1.0 - season.seasonProgress()) : 0.0);
            case SUMMER -> 1.35;
            case AUTUMN -> 1.15 - season.seasonProgress() * 0.8 + (greenhouse ? 0.25 * season.seasonProgress() : 0.0);
        };
        return factor * config.cropGrowthMultiplier;
    }

    public static double berryGrowthFactor(ServerLevel level) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!level.dimension().equals(ServerLevel.OVERWORLD)) {
            return 1.0;
        }
        if (!config.seasonsEnabled || !config.seasonalCropGrowthEnabled) {
            return 1.0;
        }
        return berrySeasonalFactor(SeasonCalendar.current(level), config);
    }

    static double berrySeasonalFactor(SeasonSnapshot season, SeasonsConfig config) {
        double factor = switch (season.season()) {
            // Berries keep 0.55 in winter, so calendarAllows never holds them dormant unless the
            // multiplier is 0 or less.
            case WINTER -> 0.55;
            case SPRING -> 0.75 + 0.25 * season.seasonProgress();
            case SUMMER -> 1.15;
            case AUTUMN -> 1.0 - 0.45 * season.seasonProgress();
        };
        return factor * config.cropGrowthMultiplier;
    }

    public static int bonusGrowthTicks(double factor, double randomUnit) {
        if (factor <= 1.0) {
            return 0;
        }
        // Example: a factor of 2.3 gives an extra of 1.3, one guaranteed tick, and a second tick
        // when randomUnit is below about 0.3.
        double extra = factor - 1.0;
        int guaranteed = (int) Math.floor(extra);
        return guaranteed + (randomUnit < extra - guaranteed ? 1 : 0);
    }
}
