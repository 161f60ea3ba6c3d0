/*
 * Checks two sets of pure mob rules: how the snow coat on a mob grows and melts step by step and
 * which mob ids never get one, and how config switches turn off winter mobs.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.config.SeasonsConfig;

import org.junit.jupiter.api.Test;

class MobSnowRulesTest {
    @Test
    void coverageGrowsInSnowfallAndMeltsWhenWarm() {
        int snow = 0;
        // Nineteen snowfall steps from 0, at 5 each, reach 95.
        for (int step = 0; step < 19; step++) snow = MobSnowRules.coverage(snow, true, false);
        assertEquals(95, snow);
        // The twentieth step reaches 100, and snowfall while warm leaves it at 100.
        assertEquals(100, MobSnowRules.coverage(MobSnowRules.coverage(snow, true, false), true, true));
        // Warmth without snowfall melts 5; with neither, the value stays unchanged.
        assertEquals(90, MobSnowRules.coverage(snow, false, true));
        assertEquals(95, MobSnowRules.coverage(snow, false, false));
        // Melting stops at 0: 3 drops to 0, not below.
        assertEquals(0, MobSnowRules.coverage(3, false, true));
    }

    @Test
    void snowSkipsCoatedAndAquaticMobsByWholePathOrFamily() {
        assertTrue(MobSnowRules.excluded("the_seasons:yeti"));
        // Matching ignores case and namespace.
        assertTrue(MobSnowRules.excluded("minecraft:POLAR_BEAR"));
        assertTrue(MobSnowRules.excluded("alexsmobs:giant_squid"));
        assertTrue(MobSnowRules.excluded("somemod:cave_fish"));
        assertFalse(MobSnowRules.excluded("minecraft:cow"));
        assertFalse(MobSnowRules.excluded("minecraft:zombie"));
    }

    @Test
    void winterMobSwitchesStopOnlyTheirOwnMobs() {
        // WinterMobConfigMixin skips the AI of the mobs this refuses.
        SeasonsConfig config = SeasonsConfig.defaults();
        config.yetiEnabled = false;
        // The yeti switch stops only the yeti.
        assertFalse(WinterMobRules.enabled("the_seasons:yeti", config));
        assertTrue(WinterMobRules.enabled("the_seasons:frostbite", config));
        // The master switch also stops the other winter mobs, but not the vanilla zombie or
        // ice_ball.
        config.winterMobsEnabled = false;
        assertFalse(WinterMobRules.enabled("the_seasons:frostbite", config));
        assertTrue(WinterMobRules.enabled("minecraft:zombie", config));
        assertTrue(WinterMobRules.enabled("the_seasons:ice_ball", config));
    }
}
