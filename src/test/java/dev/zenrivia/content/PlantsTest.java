/*
 * Checks that the calendar gates plant growth: in winter crops rest outdoors but grow inside a
 * glass greenhouse, summer gives extra random ticks, and aloe grows, matures and is sheared on a
 * daily schedule. The tests share one Launcher and its overworld and place blocks at separate
 * coordinates so their plants do not overlap. Growth tests raise the random tick speed briefly and
 * then set it back to 3, so that only the ticks they step are boosted. greenhouse() builds the
 * structure that GreenhouseDetector.isInside is expected to accept, and the greenhouse test breaks
 * it one part at a time.
 */
package dev.zenrivia.content;

import static org.junit.jupiter.api.Assertions.*;

import dev.zenrivia.gameplay.CropGrowthRules;
import dev.zenrivia.gameplay.GreenhouseDetector;

import host.Launcher;

import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.gamerules.GameRules;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlantsTest {
    @TempDir
    static Path dir;
    static Launcher host;
    /**
     * The overworld of the shared server, used by every test to place and read blocks.
     */
    static ServerLevel level;

    @BeforeAll
    static void start() {
        host = new Launcher(dir);
        level = host.server.overworld();
    }

    /** A 5x5 glass house on the plain, its roof 5 above the crop at its centre (y 64). */
    private static BlockPos greenhouse(int x, int z) {
        // Places glass on the rim of the 5×5 square from y 64 to 68 (the walls) and across the
        // whole square at y 69 (the roof), leaving a 3×3 interior open under the roof.
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++)
                for (int y = 64; y <= 69; y++)
                    if (y == 69 || Math.abs(dx) == 2 || Math.abs(dz) == 2) level.setBlock(new BlockPos(x + dx, y, z + dz), Blocks.GLASS.defaultBlockState(), Block.UPDATE_CLIENTS);
        return new BlockPos(x, 64, z);
    }

    @Test
    void inWinterCropsRestOutsideAndGrowInAGreenhouse() {
        host.run("seasons set january 5");
        BlockPos outside = new BlockPos(-10, 64, -10), inside = greenhouse(10, 10);
        for (BlockPos pos : List.of(outside, inside)) level.setBlock(pos, Blocks.WHEAT.defaultBlockState(), Block.UPDATE_CLIENTS);
        // Every block that ticks randomly gets a random tick each server tick.
        level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, host.server);
        host.run("tick step 20");
        level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 3, host.server);
        assertEquals(0, level.getBlockState(outside).getValue(CropBlock.AGE));
        assertTrue(level.getBlockState(inside).getValue(CropBlock.AGE) > 0);
        BlockState aloe = SeasonContent.ALOE_PLANT.get().defaultBlockState();
        // Aloe gets the same seasonal gate as wheat: refused outdoors in January, allowed inside
        // the greenhouse.
        assertFalse(CropGrowthRules.calendarAllows(level, outside, aloe));
        assertTrue(CropGrowthRules.calendarAllows(level, inside, aloe));
        // A block that is not a plant is never gated by the calendar.
        assertTrue(CropGrowthRules.calendarAllows(level, outside, Blocks.GRASS_BLOCK.defaultBlockState()), "not a plant");
        // A Nether level is allowed even in January, so the seasonal rule does not apply in that
        // dimension.
        assertTrue(CropGrowthRules.calendarAllows(new ServerLevel(host.server, Level.NETHER), outside, aloe));
    }

    @Test
    void otherPlantsRestInWinterBerriesSlowDownAndSummerAddsTicks() {
        // A hundred of each, one random tick each: in winter outdoors only the berries grow, at their
        // own slower rate; in summer some of every kind get a bonus tick and grow twice.
        Map<Block, IntegerProperty> plants = Map.of(Blocks.SUGAR_CANE, SugarCaneBlock.AGE, Blocks.CACTUS, CactusBlock.AGE, Blocks.PUMPKIN_STEM, StemBlock.AGE,
                Blocks.COCOA, CocoaBlock.AGE, Blocks.NETHER_WART, NetherWartBlock.AGE, Blocks.SWEET_BERRY_BUSH, SweetBerryBushBlock.AGE);
        // An ordered copy of the keys, so column 20 + x holds kinds.get(x) both when placing and
        // when reading back.
        List<Block> kinds = List.copyOf(plants.keySet());
        for (String month : List.of("january 5", "july 5")) {
            host.run("seasons set " + month);
            for (int x = 0; x < kinds.size(); x++)
                for (int z = 0; z < 100; z++) level.setBlock(new BlockPos(20 + x, 64, z - 50), kinds.get(x).defaultBlockState(), Block.UPDATE_CLIENTS);
            level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 4096, host.server);
            // A single server tick at 4096 random ticks gives each plant about one growth step; a
            // second step can only come from the summer bonus.
            host.run("tick step 1");
            level.getGameRules().set(GameRules.RANDOM_TICK_SPEED, 3, host.server);
            for (int x = 0; x < kinds.size(); x++) {
                int[] ages = new int[3];
                // Builds a histogram of ages 0, 1 and 2 over the hundred plants in one column.
                for (int z = 0; z < 100; z++) ages[level.getBlockState(new BlockPos(20 + x, 64, z - 50)).getValue(plants.get(kinds.get(x)))]++;
                String seen = kinds.get(x) + " in " + month + ": " + Arrays.toString(ages);
                // In July none stay at 0 and some reach 2. In January only berries move, with some
                // staying at 0 because of their slower rate, and every other kind stays at 0.
                if (month.startsWith("july")) assertTrue(ages[0] == 0 && ages[2] > 0, seen);
                else if (kinds.get(x) == Blocks.SWEET_BERRY_BUSH) assertTrue(ages[0] > 0 && ages[1] > 0, seen);
                else assertEquals(100, ages[0], seen);
            }
        }
    }

    @Test
    void aGreenhouseNeedsAClearRoofAndFourWalls() {
        BlockPos crop = greenhouse(-10, 10);
        // A block right above the crop does not stop detection, as the assert below shows.
        level.setBlock(crop.above(), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS); // never read
        assertTrue(GreenhouseDetector.isInside(level, crop));
        // Two blocks up is inside the checked space under the roof, so this one does break
        // detection.
        level.setBlock(crop.above(2), Blocks.STONE.defaultBlockState(), Block.UPDATE_CLIENTS);
        assertFalse(GreenhouseDetector.isInside(level, crop), "something under the roof");
        level.removeBlock(crop.above(2), false);
        // Removes the east wall column from y 64 to 68 and leaves the roof at y 69, so only the
        // open wall can fail the check.
        for (int y = 0; y <= 4; y++) level.removeBlock(crop.offset(2, y, 0), false);
        assertFalse(GreenhouseDetector.isInside(level, crop), "a wall is open");
        // Six blocks up is y 70, above the glass roof, with nothing over it.
        assertFalse(GreenhouseDetector.isInside(level, crop.above(6)), "no roof");
    }

    @Test
    void aloeOnSandGrowsForADayMaturesAfterThreeAndIsShorn() {
        host.run("seasons set june");
        BlockPos root = new BlockPos(5, 64, -5);
        level.setBlock(root.below(), Blocks.SAND.defaultBlockState(), Block.UPDATE_ALL);
        level.setBlock(root, SeasonContent.ALOE_PLANT.get().defaultBlockState(), Block.UPDATE_ALL);
        host.tick(20);
        // Rounds the clock down to a multiple of 20, so planted + DAY - 1 followed by one tick
        // lands exactly on a whole day since the aloe started.
        long planted = level.getGameTime() / 20 * 20; // aloe grows on whole seconds, whatever the clock was at the start
        level.setGameTime(planted + AloeBlockEntity.DAY - 1);
        host.tick(1);
        assertTrue(level.getBlockState(root.above()).is(SeasonContent.ALOE_PLANT.get()), "two blocks after a day");
        BlockHitResult hit = new BlockHitResult(Vec3.ZERO, Direction.UP, root, false);
        ItemStack shears = new ItemStack(Items.SHEARS);
        // Shears on young aloe return CONSUME and drop nothing, which the empty box around the
        // root confirms.
        assertEquals(InteractionResult.CONSUME, level.getBlockState(root).useItemOn(shears, level, host.player, InteractionHand.MAIN_HAND, hit));
        AABB around = new AABB(root).inflate(2);
        assertTrue(level.getEntitiesOfClass(ItemEntity.class, around).isEmpty(), "immature aloe gives nothing");
        // Moving to three days after planting and ticking once makes both blocks mature.
        level.setGameTime(planted + 3 * AloeBlockEntity.DAY - 1);
        host.tick(1);
        assertTrue(level.getBlockState(root).getValue(AloeBlock.MATURE) && level.getBlockState(root.above()).getValue(AloeBlock.MATURE));
        // Shearing the top block succeeds and drops at least two aloe, and that harvest resets the
        // root's MATURE flag as well.
        assertEquals(InteractionResult.SUCCESS, level.getBlockState(root.above()).useItemOn(shears, level, host.player, InteractionHand.MAIN_HAND, hit));
        ItemStack drop = level.getEntitiesOfClass(ItemEntity.class, around).get(0).getItem();
        assertTrue(drop.is(SeasonContent.ALOE.get()) && drop.getCount() >= 2, drop.toString());
        assertFalse(level.getBlockState(root).getValue(AloeBlock.MATURE), "reset");
    }
}
