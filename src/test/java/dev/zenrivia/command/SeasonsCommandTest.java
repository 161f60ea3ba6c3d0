package dev.zenrivia.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import host.Launcher;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeasonsCommandTest {
    @TempDir
    static Path dir;
    static Launcher host;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
    }

    @Test
    void setMovesTheCalendar() {
        assertEquals("The date is now January 5\n", host.run("seasons set january 5"));
        assertEquals("Winter, day 12 of the season: January 5, year 1\n", host.run("seasons status"));
    }

    @Test
    void blizzardSecondsAreBounded() {
        assertEquals("Integer must not be less than 1, found 0\n", host.run("seasons blizzard 0").lines().findFirst().orElseThrow() + "\n");
    }
}
