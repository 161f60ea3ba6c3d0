/*
 * Drives the seasons and ill commands through one shared Launcher and checks their chat output,
 * the calendar they move, the config they reload and the Sync payloads the player receives. All
 * tests in the class share that server, so the date, config and permission level carry from one
 * test to the next. Each test therefore sets the state it depends on, and any test that changes
 * permissions restores them. The restart test alone runs the launcher in new JVMs over its own
 * game directory.
 */
package dev.zenrivia.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.gameplay.DiseaseData;
import dev.zenrivia.gameplay.DiseaseKind;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SeasonsCommandTest {
    @TempDir
    static Path dir;
    /**
     * Created once in start() and reused by every test, so server state such as the date and the
     * config persists across them.
     */
    static Launcher host;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
    }

    private static long syncs() {
        // Counts every Sync payload ever delivered to this player, so tests compare the count
        // before and after a command rather than against a fixed number.
        return NetworkRegistry.deliveries().stream().filter(d -> d.payload() instanceof SeasonNetwork.Sync && d.player() == host.player).count();
    }

    @Test
    void setMovesTheCalendar() {
        assertEquals("The date is now January 5\n", host.run("seasons set january 5"));
        // With seven days per month and winter opening in December, January 5 is day 7 + 5 = 12 of
        // the season.
        assertEquals("Winter, day 12 of the season: January 5, year 1\n", host.run("seasons status"));
        host.run("seasons set june");
        // A bare "seasons" prints the same line as "seasons status", and a month with no day means
        // its first day, the first day of summer.
        assertEquals("Summer, day 1 of the season: June 1, year 1\n", host.run("seasons"));
    }

    @Test
    void setRefusesAnUnknownMonthOrADayPastTheMonth() {
        assertEquals("Unknown month: smarch\n", host.run("seasons set smarch"));
        // The upper bound comes from daysPerMonth, so this message tracks the config that the
        // reload test changes.
        assertEquals("Day must be between 1 and 7\n", host.run("seasons set february 40"));
    }

    @Test
    void aNewDayIsAnnounced() {
        host.run("seasons set june 3");
        // 24000 ticks is one game day, which moves June 3 to June 4 and posts the announcement in
        // the step's output.
        String out = host.run("tick step 24000");
        assertTrue(out.contains("Day 4 of June, year 1 (Summer)\n"), out);
        assertTrue(host.run("seasons status").contains("June 4"));
    }

    @Test
    void reloadReadsTheConfigFileAndSurvivesBrokenJson() throws IOException {
        Path config = dir.resolve("config/the-seasons.json");
        long before = syncs();
        // Edits the file the server wrote, changing only daysPerMonth, so reload must read it back
        // from disk.
        Files.writeString(config, Files.readString(config).replace("\"daysPerMonth\": 7", "\"daysPerMonth\": 10"));
        assertEquals("The Seasons config reloaded\n", host.run("seasons reload"));
        assertEquals("Day must be between 1 and 10\n", host.run("seasons set june 11"));
        Files.writeString(config, "{ not json", StandardCharsets.UTF_8);
        assertEquals("The Seasons config reloaded\n", host.run("seasons reload"));
        // After unreadable JSON the limit returns to 7 rather than keeping 10, so a failed parse
        // does not leave the earlier values loaded.
        assertEquals("Day must be between 1 and 7\n", host.run("seasons set june 11"));
        // Each reload sends the player the new config.
        assertEquals(before + 2, syncs());
    }

    @Test
    void integrationsReportTheOptionalModsAbsent() {
        assertEquals("Alex's Mobs: false, Nekoma's Fixed: false, crows: []\n", host.run("seasons integrations"));
    }

    @Test
    void blizzardStartsAndStops() {
        assertEquals("A blizzard is coming!\nA blizzard starts for 60 seconds\n", host.run("seasons blizzard 60"));
        assertEquals("The blizzard has stopped\n", host.run("seasons blizzard stop"));
        // The argument parser rejects 0 against the minimum of 1, and only the first output line,
        // the parser's message, is compared.
        assertEquals("Integer must not be less than 1, found 0\n", host.run("seasons blizzard 0").lines().findFirst().orElseThrow() + "\n");
    }

    @Test
    void illSetsAndClearsDiseases() {
        // Fetched once before the commands, so the asserts below see the same State object that
        // the ill commands change.
        DiseaseData.State state = DiseaseData.get(host.server).player(host.player.getUUID());
        assertEquals("+ flu\n", host.run("ill set flu"));
        // illnesses is a bit set, and the flu has its own mask bit.
        assertTrue((state.illnesses & DiseaseKind.FLU.mask) != 0);
        assertEquals("Unknown disease: nothing\n", host.run("ill set nothing"));
        host.run("ill set cold");
        host.run("ill clear");
        assertEquals(0, state.illnesses);
    }

    @Test
    void playersWithoutOperatorRightsReadTheCalendarOnly() {
        // Permission level 0 leaves only the read-only subcommands usable; the finally block puts
        // back level 4 so later tests still run as operator.
        host.player.setPermissionLevel(0);
        try {
            assertTrue(host.run("seasons status").contains("of the season"));
            assertTrue(host.run("seasons integrations").startsWith("Alex's Mobs"));
            // Operator-only literals are not matched for this player, so each of these fails as a
            // parse error instead of running.
            for (String command : new String[] {"seasons set june", "seasons reload", "seasons blizzard", "seasons sandstorm"})
                assertTrue(host.run(command).startsWith("Incorrect argument for command"), command);
        } finally {
            host.player.setPermissionLevel(4);
        }
    }

    @Test
    void theSyncPayloadReachesThePlayerAtLoginAndAfterSet() {
        // At least one Sync has already arrived from the login in start(), before any command ran.
        assertTrue(syncs() >= 1);
        long before = syncs();
        host.run("seasons set march 2");
        assertEquals(before + 1, syncs());
    }

    @Test
    void theDateSurvivesARestart(@TempDir Path game) throws Exception {
        launch(game, "seasons set january 5\ntick step 24000\n");
        // The second run must load the saved date: January 5 plus one day is January 6, day 7 + 6
        // = 13 of winter.
        assertTrue(launch(game, "seasons status\n").contains("Winter, day 13 of the season: January 6, year 1"));
    }

    /** Runs the start command in a new JVM, as a restart does. */
    private static String launch(Path game, String input) throws Exception {
        // Starts the same java binary with this test's classpath, running the launcher's main on
        // the game directory and merging stderr into stdout.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "host.Launcher", game.toString()).redirectErrorStream(true).start();
        process.getOutputStream().write(input.getBytes(StandardCharsets.UTF_8));
        // Closing stdin gives the launcher end of input after the given commands, which lets the
        // process exit.
        process.getOutputStream().close();
        // All output is read before waitFor, so a full pipe cannot stall the child while the test
        // waits on it.
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(0, process.waitFor(), out);
        return out;
    }
}
