package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

/**
 * The desert sun: it burns in every season, on both sides.
 */
public final class DesertHeat {
    private DesertHeat() {}

    /**
     * True in a desert on a clear day, with seasons and desert heat enabled.
     */
    public static boolean active(Level level, BlockPos pos) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        return config.seasonsEnabled && config.desertHeatEnabled && WindWeather.desert(level, pos)
                && HeatRules.sunnyDay(level.getOverworldClockTime(), level.isRaining(), level.isThundering());
    }

    /**
     * The summer desert burns half again as fast; anything else keeps its rate.
     */
    public static double multiplier(boolean active, boolean summer) {
        return active && summer ? 1.5D : 1.0D;
    }
}
