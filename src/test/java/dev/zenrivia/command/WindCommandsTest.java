/*
 * Runs the weather commands (snowfall, snowstorm, wind, sandstorm, clear) on one shared Launcher
 * and checks their chat output, the overworld's weather data and the last Wind payload sent to the
 * player. start() first turns natural rain off and lets the first day's weather roll resolve to
 * clear, so that only commands change the weather. Tests that change the biome or the player's yaw
 * restore them in finally blocks, because all tests share the server. The last test ticks an
 * IceBall directly to show the wind pushing a projectile under open sky and having no effect under
 * a roof.
 */
package dev.zenrivia.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.IceBall;
import dev.zenrivia.gameplay.WindWeather;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.nio.file.Path;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindCommandsTest {
    @TempDir
    static Path dir;
    static Launcher host;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        // Sets the shared config for the whole JVM, not only for this class, so no natural rain
        // interferes with the weather the commands set.
        SeasonsConfig.INSTANCE.rainFrequencyMultiplier = 0;
        host.tick(20); // the first day's weather roll: clear
    }

    /** The last Wind payload the player received. */
    static SeasonNetwork.Wind wind() {
        // reduce keeps the last delivery matched; orElseThrow fails the test if no Wind payload
        // was ever sent.
        return NetworkRegistry.deliveries().stream().filter(d -> d.payload() instanceof SeasonNetwork.Wind && d.player() == host.player)
                .reduce((a, b) -> b).map(d -> (SeasonNetwork.Wind) d.payload()).orElseThrow();
    }

    @Test
    void snowfallRainsAndSnowsForFiveMinutes() {
        assertEquals("Set the weather to rain\nSnow begins to fall\n", host.run("weather snowfall"));
        // 6000 ticks at 20 per second is the five minutes the test name gives.
        assertEquals(6000, host.server.overworld().getWeatherData().getRainTime());
        assertEquals(1, wind().snowMode());
        assertEquals(6000, wind().snowTicks());
        host.tick(100);
        boolean[] snow = {false};
        // Scans the whole overworld for any snow block after 100 ticks; a one-element array is
        // used because the lambda cannot assign a local.
        host.server.overworld().forEachBlock((pos, state) -> snow[0] |= state.is(Blocks.SNOW));
        assertTrue(snow[0], "snow falls on the summer plain");
        assertEquals("Set the weather to rain\nSnow begins to fall\n", host.run("weather snowfall not all biomes"));
        // The "not all biomes" variant reports mode 2 in place of mode 1.
        assertEquals(2, wind().snowMode());
    }

    @Test
    void snowstormStartsOnlyWhereABlizzardCanBlow() {
        host.run("seasons set june 1");
        host.run("weather wind 0"); // so the payload shows the storm's own strength
        // On the default plains biome the command refuses and starts nothing.
        assertEquals("A snowstorm can't start here\n", host.run("weather snowstorm 60"));
        host.server.overworld().setDefaultBiome(Biomes.SNOWY_PLAINS);
        try {
            assertEquals("A blizzard is coming!\n", host.run("weather snowstorm 60"));
            // 60 seconds × 20 = 1200 ticks.
            assertEquals(1200, wind().blizzardTicks());
            host.run("weather snowstorm stop");
            // Stopping does not zero the storm; it leaves a 100-tick wind-down, after which the
            // strength reaches 0.
            assertEquals(100, wind().blizzardTicks());
            host.tick(100);
            assertEquals(0, wind().strength());
        } finally {
            host.server.overworld().setDefaultBiome(Biomes.PLAINS);
        }
    }

    @Test
    void windTakesALevelAndADirection() {
        assertEquals("Wind set to level 2 toward the North-east\n", host.run("weather wind 2 north_east"));
        // The north-east angle is -π/4 radians.
        assertEquals(-Math.PI / 4, wind().angle(), 1e-6);
        // Level 2 gives 0.8 × 0.035 here and level 1 gives 0.4 × 0.035 below, so each level adds
        // 0.4 × 0.035.
        assertEquals(0.8 * 0.035, wind().strength(), 1e-6);
        // The player looks south (yaw 0).
        assertEquals("Wind set to level 1 toward the South\n", host.run("weather wind 1 вперёд"));
        assertEquals(0.4 * 0.035, wind().strength(), 1e-6);
        int sent = NetworkRegistry.deliveries().size();
        assertEquals("Unknown wind direction: sideways\n", host.run("weather wind 1 sideways"));
        // An unknown direction must send no payload at all, which the unchanged delivery count
        // shows.
        assertEquals(sent, NetworkRegistry.deliveries().size());
        // With no arguments the command repeats the wind currently set, level 1 south from the
        // line above.
        assertEquals("Wind set to level 1 toward the South\n", host.run("weather wind"));
        assertTrue(host.run("weather wind 3").startsWith("Integer must not be more than 2, found 3\n"));
        assertEquals("The wind has calmed\n", host.run("weather wind 0"));
        assertEquals(0, wind().strength());
    }

    @Test
    void directionNamesTurnWithThePlayer() {
        // Relative names below are resolved against this yaw, so forward becomes west and left
        // becomes south.
        host.player.setYRot(90); // facing west
        try {
            // Hyphens, spaces, underscores and upper case are all accepted; absolute names such as
            // east do not turn with the player. Map.of order is unspecified, but each case is
            // asserted independently.
            Map.of("Forward-Left", "South-west", "back right", "North-east", "вперед", "West", "left", "South",
                    "diagonal_right", "North-west", "ЮГО-ВОСТОК", "South-east", "east", "East").forEach((name, direction) ->
                    assertEquals("Wind set to level 1 toward the " + direction + "\n", host.run("weather wind 1 " + name), name));
        } finally {
            host.player.setYRot(0);
        }
    }

    @Test
    void sandstormBlowsOverTheDesertUntilStopped() {
        var level = host.server.overworld();
        level.setDefaultBiome(Biomes.DESERT);
        try {
            assertEquals("Set the weather to rain\nA sandstorm starts for 60 seconds\n", host.run("weather sandstorm 60"));
            host.tick(40);
            // After 40 ticks the storm is active at the player's block in the desert.
            assertTrue(WindWeather.sandstorm(level, host.player.blockPosition()));
            assertTrue(wind().raining());
            assertEquals(0.8 * 0.035, wind().strength(), 1e-6);
            assertEquals("Set the weather to clear\nThe sandstorm has stopped\n", host.run("weather sandstorm stop"));
            // As with the snowstorm, the wind takes 100 ticks to die down after stop.
            host.tick(100);
            assertFalse(WindWeather.sandstorm(level, host.player.blockPosition()));
            assertFalse(wind().raining());
            assertEquals(0, wind().strength());
            assertEquals("Set the weather to rain\nA sandstorm starts for 300 seconds\n", host.run("seasons sandstorm"));
            // The default 300 seconds sets 300 × 20 = 6000 ticks of rain.
            assertEquals(6000, level.getWeatherData().getRainTime());
            assertEquals("Set the weather to clear\nThe sandstorm has stopped\n", host.run("seasons sandstorm stop"));
        } finally {
            level.setDefaultBiome(Biomes.PLAINS);
        }
    }

    @Test
    void weatherClearCalmsTheWind() {
        host.run("weather wind 2 east");
        assertEquals("Set the weather to clear\n", host.run("weather clear"));
        assertEquals(0, wind().strength());
    }

    @Test
    void projectilesDriftWithTheWindUnderOpenSky() {
        host.run("weather wind 2 east");
        IceBall ball = new IceBall(host.server.overworld(), host.player);
        // One tick flies the ball a block south, to (0.5, 70, 0.5), where the wind takes it.
        ball.setPos(0.5, 70, -0.5);
        ball.setDeltaMovement(0, 0, 1);
        ball.tick();
        assertEquals(0.4 * 0.035, ball.getDeltaMovement().x, 1e-6);
        // Stone placed high above that column gives the same flight a roof, so the second tick
        // gets no sideways push.
        host.server.overworld().setBlock(new BlockPos(0, 80, 0), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        ball.setPos(0.5, 70, -0.5);
        ball.setDeltaMovement(0, 0, 1);
        ball.tick();
        assertEquals(0, ball.getDeltaMovement().x);
    }
}
