/*
 * Plays one long scenario on glass at GLASS beside a player looking at its west face: rain and a
 * blizzard mark its faces, a sandstorm marks its top, and a bucket, a brush and a pickaxe clean
 * them. Every face is read through face(), which takes the last Window payload sent for the glass,
 * checks the saved WindowWeatherData matches it, and unpacks one face with WindowWeather.face. The
 * steps depend on one another and on the order they run in, since the block, season and weather
 * carry over.
 */
package dev.zenrivia.gameplay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.network.SeasonNetwork;

import host.Launcher;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WindowWeatherTest {
    @TempDir
    static Path dir;
    static Launcher host;
    static final BlockPos GLASS = new BlockPos(2, 64, 0);

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        host.player.moveTo(0.5, 64, 0.5, -90, 37); // looking east, down at the west face of the glass
    }

    /** The face as the player's last Window payload for the glass shows it. */
    private static int face(Direction direction) {
        // reduce keeps the last matching delivery; orElseThrow fails the test when nothing was
        // ever sent for the glass.
        long state = NetworkRegistry.deliveries().stream().filter(d -> d.payload() instanceof SeasonNetwork.Window w && w.pos() == GLASS.asLong())
                .reduce((a, b) -> b).map(d -> ((SeasonNetwork.Window) d.payload()).state()).orElseThrow();
        assertEquals(state, WindowWeatherData.get(host.server.overworld()).state(GLASS.asLong()), "saved as sent");
        return WindowWeather.face(state, direction);
    }

    /** Uses the item as the player does: a bucket in the air (at the face looked at), another item on the given face. */
    private static boolean use(Item item, Direction face) {
        ItemStack stack = new ItemStack(item);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        var mode = host.player.gameMode;
        // Buckets go through useItem, which aims by where the player looks, other items through
        // useItemOn on the given face; only the SUCCESS result counts as true.
        return InteractionResult.SUCCESS == (item instanceof BucketItem ? mode.useItem(host.player, host.player.level(), stack, InteractionHand.MAIN_HAND)
                : mode.useItemOn(host.player, host.player.level(), stack, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.ZERO, face, GLASS, false)));
    }

    @Test
    void glassGathersTheWeatherAndIsCleaned() {
        var level = host.server.overworld();
        level.setBlock(GLASS, Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
        host.run("seasons set june 3");
        host.tick(20); // the first day's weather roll
        host.run("weather rain");
        host.tick(60);
        // Rain is counted in the RAIN_MASK bits of a face; 60 ticks of rain should reach at least
        // 2.
        assertTrue((face(Direction.WEST) & WindowWeather.RAIN_MASK) >= 2);
        assertEquals(0, face(Direction.UP), "rain streaks only on the sides");
        assertTrue(use(Items.WATER_BUCKET, Direction.WEST));
        // The whole face equals WASH_MASK: the rain count is cleared and only the washing bits
        // remain.
        assertEquals(WindowWeather.WASH_MASK, face(Direction.WEST), "washed clean, the water still running");

        // The blizzard still frosts the glass, but piles no snow in front of it to shut it in.
        SeasonsConfig.INSTANCE.snowEnabled = false;
        host.run("seasons set january 3");
        host.run("weather snowstorm 60");
        host.tick(200);
        // Frost sits in the ICE_MASK bits; after 200 ticks of snowstorm both the east and west
        // faces carry some.
        int frost = face(Direction.EAST) & WindowWeather.ICE_MASK;
        assertTrue(frost > 0 && (face(Direction.WEST) & WindowWeather.ICE_MASK) != 0);
        assertTrue(use(Items.BRUSH, Direction.EAST));
        // The whole east face then equals frost minus 4, so one frost level is 4 in the packed
        // value and no other bits are set.
        assertEquals(frost - 4, face(Direction.EAST), "a brush scrapes one level of frost");
        assertTrue(use(Items.WATER_BUCKET, Direction.WEST));
        // The water was used up, leaving an empty bucket in hand.
        assertTrue(host.player.getMainHandItem().is(Items.BUCKET));
        assertTrue((face(Direction.WEST) & WindowWeather.WATER_LOCK) != 0, "water on frost freezes into a lock");
        assertFalse(use(Items.BRUSH, Direction.WEST), "a brush does not break the lock");
        // A pickaxe clears the lock and brings the face back to 0.
        assertTrue(use(Items.IRON_PICKAXE, Direction.WEST));
        assertEquals(0, face(Direction.WEST));
        host.run("weather snowstorm stop");

        host.run("seasons set june 3");
        level.setDefaultBiome(Biomes.DESERT);
        // finally puts plains back even when the assertion fails, since the level is shared.
        try {
            host.run("weather sandstorm 60");
            host.tick(60);
            // Sand lands on the top face, which rain left at 0.
            assertEquals(WindowWeather.SAND, face(Direction.UP));
        } finally {
            level.setDefaultBiome(Biomes.PLAINS);
        }

        level.setBlock(GLASS, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
        // Removing the glass sends a state of 0, which face() also finds saved.
        assertEquals(0, face(Direction.UP));
    }
}
