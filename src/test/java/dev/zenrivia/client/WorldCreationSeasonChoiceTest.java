package dev.zenrivia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.WorldStartSelection;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The starting season picked on the create-world screen, through what CreateWorldGameTabMixin and CreateWorldScreenMixin call. */
class WorldCreationSeasonChoiceTest {
    @TempDir
    static Path dir;
    static Launcher host;

    @BeforeAll
    static void createWorld() {
        CreateWorldScreen screen = new CreateWorldScreen(null);
        WorldCreationSeasonChoice.select(screen, Month.MARCH);
        WorldCreationSeasonChoice.prepare(screen);
        host = new Launcher(dir);
    }

    @Test
    void theSeasonPickedOnTheCreateWorldScreenStartsTheNewWorld() {
        assertEquals("Spring, day 1 of the season: March 1, year 1\n", host.run("seasons status"));
    }

    @Test
    void aScreenLeftWithoutCreatingDropsItsChoiceAndAScreenWithoutAChoiceStartsInJune() {
        CreateWorldScreen screen = new CreateWorldScreen(null);
        WorldCreationSeasonChoice.select(screen, Month.MARCH);
        WorldCreationSeasonChoice.prepare(screen);
        WorldStartSelection.discard();
        assertNull(WorldStartSelection.consume());
        WorldCreationSeasonChoice.prepare(screen);
        assertEquals(Month.JUNE, WorldStartSelection.consume());
    }
}
