/*
 * Turns the overworld clock into a calendar date: whole days since clock start plus an offset give
 * an absolute calendar day, split into year, month and season by configured month lengths. Servers
 * read the offset from saved data; clients use the value passed to setClientOffsetDays, or the
 * start of the configured initial month until one arrives. setMonth works backwards, rewriting the
 * saved offset so the current year lands on a chosen day.
 */
package dev.zenrivia.calendar;

import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public final class SeasonCalendar {
   /**
    * Long.MIN_VALUE means no client offset has been received yet.
    */
   private static long clientOffsetDays = Long.MIN_VALUE;

   private SeasonCalendar() {
   }

   public static SeasonSnapshot current(Level level) {
      long worldDay = Math.floorDiv(level.getOverworldClockTime(), 24000L);
      long offset = level.isClientSide()
         ? (clientOffsetDays == Long.MIN_VALUE ? SeasonsConfig.INSTANCE.daysBeforeMonth(SeasonsConfig.INSTANCE.initialMonth()) : clientOffsetDays)
         : SeasonSavedData.get(level.getServer()).totalCalendarOffsetDays();
      return atWorldDay(worldDay, offset);
   }

   public static void setClientOffsetDays(long offset) {
      clientOffsetDays = offset;
   }

   public static SeasonSnapshot current(MinecraftServer server) {
      long worldDay = Math.floorDiv(server.overworld().getOverworldClockTime(), 24000L);
      return atWorldDay(worldDay, SeasonSavedData.get(server).totalCalendarOffsetDays());
   }

   public static SeasonSnapshot atWorldDay(long worldDay, long savedOffset) {
      SeasonsConfig config = SeasonsConfig.INSTANCE;
      int yearDays = config.daysPerYear();
      long absoluteCalendarDay = worldDay + savedOffset;
      // floorMod keeps negative days in range, e.g. day -1 in a 360-day year gives day 359 of year
      // 0.
      int dayOfYearZero = Math.floorMod(absoluteCalendarDay, yearDays);
      // The year counts whole calendar years, so it turns with the first month of the year.
      long year = Math.floorDiv(absoluteCalendarDay, yearDays) + 1L;
      int dayInMonthZero = dayOfYearZero;
      Month month = Month.DECEMBER;
      // Subtracts each month's length until the remainder fits, so Month order is calendar order.
      for (Month candidate : Month.values()) {
         int length = config.monthLength(candidate);
         month = candidate;
         if (dayInMonthZero < length) {
            break;
         }
         dayInMonthZero -= length;
      }

      int dayInSeasonZero = 0;
      // Sums the lengths of earlier months, in Month order, that share this season.
      for (Month candidate : Month.values()) {
         if (candidate == month) {
            break;
         }
         if (candidate.season() == month.season()) {
            dayInSeasonZero += config.monthLength(candidate);
         }
      }
      dayInSeasonZero += dayInMonthZero;
      // Progress is measured to the middle of the day, e.g. the first day of a 30-day month gives
      // 0.5/30.
      return new SeasonSnapshot(
         worldDay,
         year,
         dayOfYearZero + 1,
         month,
         dayInMonthZero + 1,
         month.season(),
         dayInSeasonZero + 1,
         (dayInMonthZero + 0.5F) / config.monthLength(month),
         (dayInSeasonZero + 0.5F) / config.daysPerSeason(month.season())
      );
   }

   public static void setMonth(MinecraftServer server, Month month, int dayOfMonth) {
      SeasonsConfig config = SeasonsConfig.INSTANCE;
      // Clamps the day into 1..month length.
      int safeDay = Math.max(1, Math.min(config.monthLength(month), dayOfMonth));
      long worldDay = Math.floorDiv(server.overworld().getOverworldClockTime(), 24000L);
      long wantedDayOfYear = config.daysBeforeMonth(month) + safeDay - 1L;
      long initialOffset = SeasonSavedData.get(server).initialCalendarOffsetDays();
      long currentYear = current(server).year() - 1L;
      long wantedAbsolute = currentYear * config.daysPerYear() + wantedDayOfYear;
      // Stores what remains after the world day and the initial offset are taken out, keeping the
      // current year.
      SeasonSavedData.get(server).setCalendarOffsetDays(wantedAbsolute - worldDay - initialOffset);
   }
}
