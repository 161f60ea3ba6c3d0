/*
 * Lists the twelve months starting from December, so each season's three months sit together, and
 * gives each its Season, a translation key and a lenient parse from a name.
 */
package dev.zenrivia.calendar;

import java.util.Locale;

public enum Month {
   /**
    * Declaration order starts at December, so values() and ordinal() put December first (ordinal
    * 0), not January.
    */
   DECEMBER(Season.WINTER),
   JANUARY(Season.WINTER),
   FEBRUARY(Season.WINTER),
   MARCH(Season.SPRING),
   APRIL(Season.SPRING),
   MAY(Season.SPRING),
   JUNE(Season.SUMMER),
   JULY(Season.SUMMER),
   AUGUST(Season.SUMMER),
   SEPTEMBER(Season.AUTUMN),
   OCTOBER(Season.AUTUMN),
   NOVEMBER(Season.AUTUMN);

   private final Season season;

   Month(Season season) {
      this.season = season;
   }

   public Season season() {
      return this.season;
   }

   /**
    * For example, DECEMBER gives "month.the_seasons.december".
    */
   public String translationKey() {
      // Locale.ROOT keeps the key the same whatever the default locale is.
      return "month.the_seasons." + this.name().toLowerCase(Locale.ROOT);
   }

   /**
    * Matches the constant name ignoring case; null or an unknown name gives the fallback.
    */
   public static Month parse(String name, Month fallback) {
      if (name == null) return fallback;
      for (Month month : values()) {
         // Case is ignored, so "march" and "MARCH" both give MARCH; an abbreviation such as "mar"
         // gives the fallback.
         if (month.name().equalsIgnoreCase(name)) return month;
      }
      return fallback;
   }
}
