/*
 * Keeps the growth clock for an aloe root: plantedAt (saved with the block) and lastGrowthClock
 * (memory only). The root's ticker calls grow every 20 game ticks. grow derives age from
 * plantedAt, adds segments up to heightForAge, and writes MATURE and connected states to every
 * segment. Paused calendar time shifts plantedAt forward, fertilize shifts it back one day, and
 * harvest and resetGrowth restart it at the current time.
 */
package dev.zenrivia.content;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class AloeBlockEntity extends BlockEntity {
    /**
     * Ticks in one in-game day.
     */
    public static final long DAY = 24_000L;
    public static final int MAX_HEIGHT = 2;
    /**
     * Long.MIN_VALUE marks "not yet set"; grow and fertilize replace it with the current game
     * time.
     */
    private long plantedAt = Long.MIN_VALUE;
    /**
     * Not written by saveAdditional, so after each load the first paused check adds no offset.
     */
    private long lastGrowthClock = Long.MIN_VALUE;

    public AloeBlockEntity(BlockPos pos, BlockState state) {
        super(SeasonContent.ALOE_ENTITY.get(), pos, state);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        plantedAt = input.getLongOr("planted_at", Long.MIN_VALUE);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putLong("planted_at", plantedAt);
    }

    public static int heightForAge(long age) {
        // Negative age is clamped to 0. For example, age 10,000 gives 1 and age 30,000 gives 1 + 1
        // = 2, and the result never exceeds MAX_HEIGHT.
        return (int) Math.min(MAX_HEIGHT, 1L + Math.max(0L, age) / DAY);
    }

    public static boolean mature(long age) {
        // Maturity comes at 72,000 ticks, three days of age.
        return age >= DAY * 3L;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, AloeBlockEntity blockEntity) {
        // Only the root grows: a block with the same block below it is skipped.
        if (level instanceof ServerLevel server && level.getGameTime() % 20L == 0L && !level.getBlockState(pos.below()).is(state.getBlock())) {
            grow(server, pos, state, blockEntity);
        }
    }

    public static void grow(ServerLevel level, BlockPos pos, BlockState state, AloeBlockEntity blockEntity) {
        grow(level, pos, state, blockEntity, false);
    }

    private static void grow(ServerLevel level, BlockPos pos, BlockState state, AloeBlockEntity blockEntity, boolean ignoreCalendarRules) {
        long time = level.getGameTime();
        // A game time earlier than plantedAt also restarts the clock, so age is not negative here.
        if (blockEntity.plantedAt == Long.MIN_VALUE || time < blockEntity.plantedAt) {
            blockEntity.plantedAt = time;
            blockEntity.setChanged();
        }
        if (!ignoreCalendarRules && !CropGrowthRules.calendarAllows(level, pos, state)) {
            // Push the planting time forward so time spent paused does not count towards age.
            if (blockEntity.lastGrowthClock != Long.MIN_VALUE) {
                // Example: last check at 1,000 and now 1,020 moves plantedAt 20 ticks later, so
                // those ticks add no age.
                blockEntity.plantedAt += Math.max(0L, time - blockEntity.lastGrowthClock);
            }
            blockEntity.lastGrowthClock = time;
            blockEntity.setChanged();
            return;
        }
        blockEntity.lastGrowthClock = time;
        // Removes a third stacked block to keep the two-block cap.
        if (level.getBlockState(pos.above(MAX_HEIGHT)).is(state.getBlock())) {
            level.removeBlock(pos.above(MAX_HEIGHT), false);
        }
        long age = time - blockEntity.plantedAt;
        int height = heightForAge(age);
        for (int segment = 1; segment < height; segment++) {
            BlockPos segmentPos = pos.above(segment);
            // New segments go only into air resting on existing aloe, so a gap stops upward
            // growth.
            if (level.isEmptyBlock(segmentPos) && level.getBlockState(segmentPos.below()).is(state.getBlock())) {
                level.setBlock(segmentPos, state.getBlock().defaultBlockState(), Block.UPDATE_ALL);
            }
        }
        boolean mature = mature(age);
        for (int segment = 0; segment < MAX_HEIGHT; segment++) {
            BlockState block = level.getBlockState(pos.above(segment));
            if (!block.is(state.getBlock())) {
                break;
            }
            BlockState connected = ((AloeBlock) state.getBlock()).connectedState(block, level, pos.above(segment)).setValue(AloeBlock.MATURE, mature);
            // Block states are shared canonical instances, so identity comparison detects any
            // property change. UPDATE_CLIENTS skips neighbour updates.
            if (block != connected) {
                level.setBlock(pos.above(segment), connected, Block.UPDATE_CLIENTS);
            }
        }
    }

    /**
     * Example: a fresh plant gets plantedAt = now, then minus 24,000, so age 24,000 gives height
     * 2. Three applications reach 72,000 and maturity. grow runs without the calendar check.
     */
    public void fertilize(ServerLevel level) {
        long time = level.getGameTime();
        if (plantedAt == Long.MIN_VALUE || time < plantedAt) {
            plantedAt = time;
        }
        plantedAt -= DAY;
        setChanged();
        lastGrowthClock = time;
        grow(level, worldPosition, getBlockState(), this, true);
    }

    /**
     * lastGrowthClock is left unchanged.
     */
    public void resetGrowth(ServerLevel level) {
        plantedAt = level.getGameTime();
        setChanged();
    }

    public void harvest(ServerLevel level) {
        BlockState state = getBlockState();
        // nextInt(4) gives 0 to 3, so each plant drops 2 to 5. With COUNT 2 that is 4 to 10.
        Block.popResource(level, worldPosition, new ItemStack(SeasonContent.ALOE.get(), (2 + level.getRandom().nextInt(4)) * state.getValue(AloeBlock.COUNT)));
        plantedAt = level.getGameTime();
        setChanged();
        for (int segment = 0; segment < MAX_HEIGHT; segment++) {
            BlockState current = level.getBlockState(worldPosition.above(segment));
            // Clearing MATURE stops at the first block above the root that is not ALOE_PLANT.
            if (!current.is(SeasonContent.ALOE_PLANT.get())) {
                break;
            }
            level.setBlock(worldPosition.above(segment), current.setValue(AloeBlock.MATURE, false), Block.UPDATE_CLIENTS);
        }
    }
}
