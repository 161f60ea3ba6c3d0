/*
 * Two pure predicates: heatSeason holds through May, all of summer and the first third of
 * September, and sunnyDay holds for clear daytime within the daily cycle.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;

public final class HeatRules {
    private HeatRules() {}

    public static boolean heatSeason(SeasonSnapshot snapshot) {
        return snapshot.month() == Month.MAY
                || snapshot.season() == Season.SUMMER
                || snapshot.month() == Month.SEPTEMBER && snapshot.monthProgress() < 1f / 3f;
    }

    public static boolean sunnyDay(long dayTime, boolean raining, boolean thundering) {
        // floorMod keeps negative dayTime in 0..23999, so -1000 becomes 23000, which falls outside
        // the 2000..10000 window.
        long time = Math.floorMod(dayTime, 24000);
        return time >= 2000 && time <= 10000 && !raining && !thundering;
    }
}
