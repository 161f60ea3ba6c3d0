package dev.zenrivia.calendar;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.zenrivia.config.SeasonsConfig;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class SeasonCalendarTest {
    @AfterEach
    void restoreDefaults() {
        SeasonsConfig.INSTANCE = SeasonsConfig.defaults();
    }

    @Test
    void theYearTurnsFromNovemberToDecember() {
        // Twelve months of seven days: the year has 84 days and starts in December.
        SeasonSnapshot last = SeasonCalendar.atWorldDay(83, 0);
        assertEquals(Month.NOVEMBER, last.month());
        assertEquals(7, last.dayOfMonth());
        assertEquals(Season.AUTUMN, last.season());
        assertEquals(21, last.dayOfSeason());
        assertEquals(1, last.year());

        SeasonSnapshot first = SeasonCalendar.atWorldDay(84, 0);
        assertEquals(Month.DECEMBER, first.month());
        assertEquals(1, first.dayOfMonth());
        assertEquals(Season.WINTER, first.season());
        assertEquals(1, first.dayOfYear());
        assertEquals(2, first.year());
    }

    @Test
    void theSavedOffsetShiftsTheDayAndTheYearTurnsWithIt() {
        SeasonSnapshot shifted = SeasonCalendar.atWorldDay(80, 10);
        assertEquals(Month.DECEMBER, shifted.month());
        assertEquals(7, shifted.dayOfMonth());
        assertEquals(2, shifted.year());
        // Before the world's first day the calendar counts back into the previous year.
        SeasonSnapshot before = SeasonCalendar.atWorldDay(-1, 0);
        assertEquals(Month.NOVEMBER, before.month());
        assertEquals(0, before.year());
    }

    @Test
    void aMonthOverrideWinsAndTheSeasonSharesTheRest() {
        SeasonsConfig config = SeasonsConfig.defaults();
        config.winterDays = 20;
        config.januaryDays = 5;
        config.marchDays = 10;
        SeasonsConfig.INSTANCE = config;
        // 20 - 5 leaves 15 for December and February: the first automatic month takes the spare day.
        assertEquals(8, config.monthLength(Month.DECEMBER));
        assertEquals(5, config.monthLength(Month.JANUARY));
        assertEquals(7, config.monthLength(Month.FEBRUARY));
        assertEquals(20, config.daysPerSeason(Season.WINTER));
        // Without a season override a month keeps its own length or daysPerMonth.
        assertEquals(10, config.monthLength(Month.MARCH));
        assertEquals(7, config.monthLength(Month.APRIL));
        SeasonSnapshot snapshot = SeasonCalendar.atWorldDay(14, 0);
        assertEquals(Month.FEBRUARY, snapshot.month());
        assertEquals(2, snapshot.dayOfMonth());
        assertEquals(15, snapshot.dayOfSeason());
    }
}
