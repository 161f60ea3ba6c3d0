/*
 * Tests the mod's weather: a blizzard called up by command, whose wind rises to a peak and then
 * fades while it piles snow and freezes water, and the daily weather roll set by the SeasonsConfig
 * frequencies. The test follows the wind by reading back the Wind payloads delivered to the player
 * from NetworkRegistry.deliveries(), in delivery order. Config fields are set directly on the
 * shared INSTANCE, and they stay at their last values after each test. nextDay moves the clock to
 * just before midnight, so the day's roll happens inside a short tick step.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.calendar.SeasonSavedData;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BlizzardTest {
    @TempDir
    static Path dir;
    static Launcher host;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
    }

    /**
     * Returns every Wind payload sent to the test player, in delivery order; callers take its size
     * beforehand to slice out only the new ones.
     */
    private static List<SeasonNetwork.Wind> winds() {
        return NetworkRegistry.deliveries().stream().filter(d -> d.payload() instanceof SeasonNetwork.Wind && d.player() == host.player)
                .map(d -> (SeasonNetwork.Wind) d.payload()).toList();
    }

    /** Jumps the clock to the end of the day, then lets the next one begin; returns what the player was told. */
    private static String nextDay() {
        var level = host.server.overworld();
        // For example, day time 30000 becomes 24000 + 23990 = 47990, and the 50-tick step crosses
        // 48000 into the next day.
        level.setDayTime(level.getDayTime() / 24000 * 24000 + 23990);
        return host.run("tick step 50");
    }

    @Test
    void aBlizzardRisesPilesSnowFreezesWaterAndFades() {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        // Zero frequencies keep the day's own weather from adding a blizzard or rain on top of the
        // one called up.
        config.blizzardFrequency = 0;
        config.rainFrequencyMultiplier = 0;
        // December's own snowfall lays one layer here and its frost makes thin ice, so deeper snow
        // and ice are the blizzard's.
        config.maximumSnowLayers = 1;
        var level = host.server.overworld();
        // A pool of water at x −12..12, z 4..16 and y 63 gives the blizzard something to freeze.
        for (int x = -12; x <= 12; x++)
            for (int z = 4; z <= 16; z++) level.setBlock(new BlockPos(x, 63, z), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        host.run("seasons set december 3");
        host.tick(20);
        int before = winds().size();
        assertEquals("A blizzard is coming!\n", host.run("weather snowstorm 120"));
        host.tick(2420);
        List<Float> strength = winds().subList(before, winds().size()).stream().map(SeasonNetwork.Wind::strength).toList();
        // 0.035 is the peak strength; its first index must be above 2, so at least three values
        // come before it.
        int peak = strength.indexOf(0.035F);
        assertTrue(peak > 2, "rises: " + strength);
        for (int i = 1; i < strength.size(); i++)
            assertTrue(i <= peak ? strength.get(i) >= strength.get(i - 1) : strength.get(i) <= strength.get(i - 1), "rises then fades: " + strength);
        assertTrue(strength.stream().anyMatch(s -> s > 0 && s < 0.035F) && strength.getLast() == 0, "fades: " + strength);
        // Single-element arrays let the lambda below increase the counts.
        int[] deepSnow = {0}, ice = {0};
        level.forEachBlock((pos, state) -> {
            // Counts snow layers above one, or full snow blocks, since config allows December's
            // snowfall only one layer.
            if (state.is(Blocks.SNOW) && state.getValue(SnowLayerBlock.LAYERS) > 1 || state.is(Blocks.SNOW_BLOCK)) deepSnow[0]++;
            if (state.is(Blocks.ICE)) ice[0]++;
        });
        assertTrue(deepSnow[0] > 0 && ice[0] > 0, deepSnow[0] + " deep snow, " + ice[0] + " ice");
    }

    @Test
    void eachNewDayRollsTheWeather() {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        var level = host.server.overworld();
        config.blizzardFrequency = 1;
        host.run("seasons set january 1");
        assertTrue(nextDay().contains("A blizzard is coming!\n"));
        // Up to 50 ticks of the blizzard have already passed inside nextDay, so its remaining
        // ticks are at least 2350.
        assertTrue(winds().getLast().blizzardTicks() >= 2400 - 50);
        host.run("weather snowstorm stop");
        host.tick(100);
        // Rain 95% and thunder 90% of days: thunder brings strong wind and a severe storm.
        config.blizzardFrequency = 0;
        config.rainFrequencyMultiplier = 10;
        config.thunderFrequencyMultiplier = 10;
        config.severeThunderFrequency = 1;
        // Tries up to ten days until thunder starts.
        for (int day = 0; day < 10 && !level.isThundering(); day++) nextDay();
        assertTrue(level.isThundering());
        assertTrue(winds().getLast().raining());
        // Thunder wind is 0.8 × 0.035 = 0.028.
        assertEquals(0.8 * 0.035, winds().getLast().strength(), 1e-6);
        // With severeThunderFrequency at 1, the saved severe-storm time is above 6000 ticks.
        assertTrue(SeasonSavedData.get(host.server).severeStormTicks() > 6000);
        // A clear day ends the rain, and the wind that came with it.
        config.rainFrequencyMultiplier = 0;
        nextDay();
        assertFalse(winds().getLast().raining());
        assertEquals(0, winds().getLast().strength());
        // After a clear spell neither the day's blizzard nor one called up turns to thunder.
        config.blizzardFrequency = 1;
        host.run("seasons set january 3");
        assertTrue(nextDay().contains("A blizzard is coming!\n"));
        host.tick(200);
        // Two hundred ticks into the day's blizzard there is still no thunder; the same holds
        // below for one called up by command after clearing.
        assertFalse(level.isThundering());
        host.run("weather clear");
        host.tick(40);
        host.run("weather snowstorm 60");
        host.tick(200);
        assertFalse(level.isThundering());
    }
}
