/*
 * Remembers the first month chosen on each world creation screen and hands it to the world start
 * selection when that screen prepares its world. If nothing was chosen, June is used.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.WorldStartSelection;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

public final class WorldCreationSeasonChoice {
    /**
     * Weak keys let a discarded creation screen lose its entry without explicit cleanup.
     */
    private static final Map<CreateWorldScreen, Month> CHOICES = new WeakHashMap<>();

    private WorldCreationSeasonChoice() {
    }

    public static void select(CreateWorldScreen screen, Month month) {
        CHOICES.put(screen, month);
    }

    public static void prepare(CreateWorldScreen screen) {
        Month month = CHOICES.remove(screen);
        Month selected = month == null ? Month.JUNE : month;
        WorldStartSelection.prepare(selected);
        ZenriVia.LOGGER.info("Creating world '{}' with first month {}", screen.getUiState().getTargetFolder(), selected);
    }
}
