package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.SeasonSnapshot;

/**
 * Decides whether a biome gets rain or snow at the current point of the seasonal calendar.
 * Naturally snowy modded biomes keep their own precipitation in summer.
 */
public final class SeasonalPrecipitationRules {
    public enum Result {
        KEEP,
        RAIN,
        SNOW
    }

    private SeasonalPrecipitationRules() {
    }

    /** The stable value is reduced to 0..999 and compared against the current snow share. */
    public static Result resolve(SeasonSnapshot snapshot, boolean naturallySnowy, boolean moddedBiome, int stableValue) {
        // floorMod keeps negative inputs in range; -1 becomes 999.
        int stable = Math.floorMod(stableValue, 1000);
        float progress = snapshot.seasonProgress();
        return switch (snapshot.season()) {
            case WINTER -> Result.SNOW;
            case SPRING -> {
                // Snow share falls linearly to 0 over the window. With the 0.5 window at progress
                // 0.25 the share is 0.5, so values below 500 get snow.
                float snowWindow = moddedBiome && naturallySnowy ? 0.75F : 0.50F;
                float snowShare = Math.max(0, 1.0F - progress / snowWindow);
                yield stable < (int) (snowShare * 1000) ? Result.SNOW : Result.RAIN;
            }
            case SUMMER -> naturallySnowy && moddedBiome ? Result.KEEP : Result.RAIN;
            case AUTUMN -> {
                if (!naturallySnowy || progress < 0.45F) yield Result.RAIN;
                // From 0 at progress 0.45 up to 3% at 0.78, then from 15% rising to 70% at the end
                // of autumn.
                float snowShare = progress < 0.78F
                        ? 0.03F * (progress - 0.45F) / 0.33F
                        : 0.15F + 0.55F * (progress - 0.78F) / 0.22F;
                yield stable < (int) (snowShare * 1000) ? Result.SNOW : Result.RAIN;
            }
        };
    }
}
