/*
 * Four seasons, each with a key like season.the_seasons.winter.
 */
package dev.zenrivia.calendar;

import java.util.Locale;

public enum Season {
   WINTER,
   SPRING,
   SUMMER,
   AUTUMN;

   public String translationKey() {
      return "season.the_seasons." + this.name().toLowerCase(Locale.ROOT);
   }
}
