/*
 * Checks, without a running server, two sets of pure health rules: which calendar days and times
 * of day count as heat weather, and how the config's disease switches fold into the bitmask of
 * diseases that may be caught.
 */
package dev.zenrivia.gameplay;

import static java.util.Map.entry;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.config.SeasonsConfig;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

class HealthRulesTest {
    @Test
    void heatComesFromMayToTheFirstThirdOfSeptemberOnClearDays() {
        // Seven-day months from December on world day 0: April 7 is day 34, September 1 day 63.
        assertFalse(HeatRules.heatSeason(SeasonCalendar.atWorldDay(34, 0)));
        // Day 35 opens May, so heat starts right where April ends; days 63 and 64 (September 1 and
        // 2) are the last heat days and day 65 is already out.
        assertTrue(HeatRules.heatSeason(SeasonCalendar.atWorldDay(35, 0)));
        assertTrue(HeatRules.heatSeason(SeasonCalendar.atWorldDay(64, 0)));
        assertFalse(HeatRules.heatSeason(SeasonCalendar.atWorldDay(65, 0)));
        // The sunny window runs from time 2000 to 10000 inclusive; -14000 passes as 10000, so the
        // time wraps by a 24000-tick day, and setting either boolean flag cancels the sun.
        assertFalse(HeatRules.sunnyDay(1999, false, false));
        assertTrue(HeatRules.sunnyDay(2000, false, false));
        assertTrue(HeatRules.sunnyDay(10000 - 24000, false, false));
        assertFalse(HeatRules.sunnyDay(10001, false, false));
        assertFalse(HeatRules.sunnyDay(5000, true, false));
        assertFalse(HeatRules.sunnyDay(5000, false, true));
    }

    @Test
    void eachHealthSwitchTurnsOffItsOwnDisease() {
        // Pins the declaration order of DiseaseKind and checks that each kind's mask equals the
        // matching DiseaseManager constant.
        assertArrayEquals(new int[] {DiseaseManager.COLD, DiseaseManager.HEAT, DiseaseManager.FLOWERS, DiseaseManager.HONEY,
                DiseaseManager.FRUIT, DiseaseManager.FLU, DiseaseManager.INSECTS, DiseaseManager.MILK, DiseaseManager.MUSHROOMS,
                DiseaseManager.WOOL, DiseaseManager.CORPSE}, Arrays.stream(DiseaseKind.values()).mapToInt(kind -> kind.mask).toArray());
        Map<DiseaseKind, Consumer<SeasonsConfig>> switches = Map.ofEntries(
                entry(DiseaseKind.COLD, c -> c.coldDiseaseEnabled = false), entry(DiseaseKind.HEAT, c -> c.heatDiseaseEnabled = false),
                entry(DiseaseKind.FLOWERS, c -> c.flowerAllergyEnabled = false), entry(DiseaseKind.HONEY, c -> c.honeyAllergyEnabled = false),
                entry(DiseaseKind.FRUIT, c -> c.fruitAllergyEnabled = false), entry(DiseaseKind.FLU, c -> c.fluEnabled = false),
                entry(DiseaseKind.INSECTS, c -> c.insectAllergyEnabled = false), entry(DiseaseKind.MILK, c -> c.milkAllergyEnabled = false),
                entry(DiseaseKind.MUSHROOMS, c -> c.mushroomAllergyEnabled = false), entry(DiseaseKind.WOOL, c -> c.woolAllergyEnabled = false),
                entry(DiseaseKind.CORPSE, c -> c.corpsePoisonEnabled = false));
        // With the default config every disease bit is set.
        assertEquals(DiseaseKind.ALL, NovemberRules.enabledMask(SeasonsConfig.defaults()));
        for (DiseaseKind kind : DiseaseKind.values()) {
            SeasonsConfig config = SeasonsConfig.defaults();
            switches.get(kind).accept(config);
            // Each switch clears only its own bit; the kind's id names the failing case.
            assertEquals(DiseaseKind.ALL & ~kind.mask, NovemberRules.enabledMask(config), kind.id);
            // The master switch wins over the single switches and empties the whole mask.
            config.diseasesEnabled = false;
            assertEquals(0, NovemberRules.enabledMask(config));
        }
    }
}
