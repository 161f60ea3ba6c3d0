package dev.zenrivia;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    static Path dir;

    @Test
    void theModStartsOnTheServerAndAnswersSeasonsStatus() {
        // ZenriViaNeoForge is constructed as NeoForge does; the configured initial month is June.
        Launcher host = new Launcher(dir);
        assertEquals("Summer, day 1 of the season: June 1, year 1\n", host.run("/seasons status"));
    }
}
