/*
 * Holds one month chosen before a world starts in a volatile field; consume returns it once and
 * clears it.
 */
package dev.zenrivia.calendar;

public final class WorldStartSelection {
   private static volatile Month pending;

   private WorldStartSelection() {
   }

   public static void prepare(Month month) {
      pending = month;
   }

   public static Month consume() {
      Month selected = pending;
      pending = null;
      return selected;
   }

   public static void discard() {
      pending = null;
   }
}
