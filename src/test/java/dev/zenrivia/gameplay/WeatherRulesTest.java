/*
 * Checks the blizzard and precipitation rule functions with fixed inputs and no world, so each
 * expected number can be traced by hand.
 */
package dev.zenrivia.gameplay;

import static dev.zenrivia.gameplay.SeasonalPrecipitationRules.Result.KEEP;
import static dev.zenrivia.gameplay.SeasonalPrecipitationRules.Result.RAIN;
import static dev.zenrivia.gameplay.SeasonalPrecipitationRules.Result.SNOW;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;

import org.junit.jupiter.api.Test;

class WeatherRulesTest {
    @Test
    void blizzardStrengthRampsUpAndFadesOverItsLastHundredTicks() {
        // The values fit a 100-tick ramp at each end scaled by the last argument: 50 as first
        // argument gives 50/100 = 0.5, 25 left at 0.8 gives 25/100 × 0.8 = 0.2, and none left
        // gives 0.
        assertEquals(0.5F, BlizzardRules.strength(50, 1000, 1.0F), 1e-6);
        assertEquals(1.0F, BlizzardRules.strength(500, 1000, 1.0F), 1e-6);
        assertEquals(0.2F, BlizzardRules.strength(500, 25, 0.8F), 1e-6);
        assertEquals(0.0F, BlizzardRules.strength(500, 0, 1.0F));
    }

    @Test
    void blizzardsBlowInASeasonalWinterOrOverPermanentSnow() {
        // Only the second flag set alone makes a blizzard eligible; the first or third alone does
        // not.
        assertFalse(BlizzardRules.eligible(true, false, false), "no blizzard over a winter desert");
        assertTrue(BlizzardRules.eligible(false, true, false));
        assertFalse(BlizzardRules.eligible(false, false, true));
        // naturalFactor passes the chance through when its second flag is set and gives zero
        // otherwise.
        assertEquals(0.1D, BlizzardRules.naturalFactor(false, true, 0.1D));
        assertEquals(0.0D, BlizzardRules.naturalFactor(false, false, 0.1D));
    }

    @Test
    void whatABlizzardDoesGrowsWithItsStrength() {
        assertTrue(BlizzardRules.canAccumulate(7, 0));
        // A height of 7 over a lowest neighbour at 0 may still grow, 8 may not; equal heights
        // always may.
        assertFalse(BlizzardRules.canAccumulate(8, 0), "no more than a block above the lowest open neighbour");
        assertTrue(BlizzardRules.canAccumulate(40, 40), "a sheltered pile always grows");
        assertEquals(0.7D, BlizzardRules.accumulationChance(true, 1.0F), 1e-6);
        assertEquals(0.0D, BlizzardRules.freezingChance(0, 1.0F));
        assertEquals(0.25D, BlizzardRules.freezingChance(2400, 1.0F));
        // At zero strength the retention is 1.0, the full amount.
        assertEquals(1.0D, BlizzardRules.projectileRetention(0.0F));
        // At full strength the result is the smaller of the two distances: 192 drops to 64, while
        // 32 stays 32.
        assertEquals(64.0F, BlizzardRules.fogDistance(192.0F, 64.0F, 1.0F));
        assertEquals(32.0F, BlizzardRules.fogDistance(32.0F, 64.0F, 1.0F), "fog never opens up");
    }

    private static SeasonalPrecipitationRules.Result resolve(Season season, float progress, boolean snowy, boolean modded, int value) {
        // The month is always January, so these cases rest on the season and progress passed;
        // value is the column's lottery number.
        return SeasonalPrecipitationRules.resolve(new SeasonSnapshot(1, 1, 1, Month.JANUARY, 1, season, 1, 0.5F, progress), snowy, modded, value);
    }

    @Test
    void precipitationFollowsTheSeasonAndTheColumnsLottery() {
        assertEquals(SNOW, resolve(Season.WINTER, 0.9F, false, false, 999));
        // A quarter into spring, half the columns still get snow; a snowy modded biome keeps it longer.
        assertEquals(SNOW, resolve(Season.SPRING, 0.25F, false, false, 499));
        // A quarter into spring 499 still snows and 500 rains, and -501 falls on the snow side.
        assertEquals(RAIN, resolve(Season.SPRING, 0.25F, false, false, 500));
        assertEquals(SNOW, resolve(Season.SPRING, 0.25F, false, false, -501));
        assertEquals(SNOW, resolve(Season.SPRING, 0.25F, true, true, 600));
        // In summer a snowy biome keeps its own precipitation when modded and turns to rain when
        // not.
        assertEquals(KEEP, resolve(Season.SUMMER, 0.5F, true, true, 0));
        assertEquals(RAIN, resolve(Season.SUMMER, 0.5F, true, false, 0));
        assertEquals(RAIN, resolve(Season.AUTUMN, 0.4F, true, false, 0));
        // Late autumn at 0.89 splits between 400, snow, and 450, rain.
        assertEquals(SNOW, resolve(Season.AUTUMN, 0.89F, true, false, 400));
        assertEquals(RAIN, resolve(Season.AUTUMN, 0.89F, true, false, 450));
    }
}
