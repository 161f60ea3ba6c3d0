package dev.zenrivia.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.SeasonCalendar;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The starting season picked in the game tab of the create-world screen. */
class WorldCreationSeasonChoiceTest {
    @TempDir
    static Path dir;

    /** Starts the server of a world just created from the client, as the game does after the screen's create button. */
    private static Month firstMonthOfANewWorld(String name) {
        MinecraftServer created = new MinecraftServer(dir.resolve(name));
        NeoForge.EVENT_BUS.post(new ServerStartedEvent(created));
        return SeasonCalendar.current(created).month();
    }

    @Test
    void theSeasonPickedStartsTheNewWorldAndALeftScreenDropsItsChoice() {
        Launcher host = new Launcher(dir.resolve("client"), true);
        host.client.setScreen(new CreateWorldScreen(null));
        host.run("click Starting Season");
        host.run("click selectWorld.create");
        assertEquals(Month.MARCH, firstMonthOfANewWorld("spring"));
        host.client.setScreen(new CreateWorldScreen(null));
        host.run("click Starting Season");
        host.run("click gui.cancel");
        assertEquals(Month.JUNE, firstMonthOfANewWorld("summer"));
    }
}
