/*
 * One computed calendar date; day fields are one-based, progress fields are fractions.
 */
package dev.zenrivia.calendar;

public record SeasonSnapshot(
   long worldDay,
   long year,
   int dayOfYear,
   Month month,
   int dayOfMonth,
   Season season,
   int dayOfSeason,
   float monthProgress,
   float seasonProgress
) {
}
