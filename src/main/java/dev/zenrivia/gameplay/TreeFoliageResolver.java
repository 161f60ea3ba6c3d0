package dev.zenrivia.gameplay;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Finds the tree a leaf belongs to, so every leaf of one tree can share one seasonal draw. Not
 * thread-safe: it caches the origins found for one view at one game time.
 */
public final class TreeFoliageResolver {
    /** Bound on the steps down a trunk, well above the tallest trees. */
    private static final int MAX_TRUNK = 64;
    private final Map<BlockPos, BlockPos> origins = new HashMap<>();
    private BlockAndTintGetter view;
    private long gameTime;

    /**
     * The origin is the bottom log of the trunk, at its north-west corner for wide trunks. A leaf
     * that leads to no log is its own origin.
     */
    public BlockPos findOrigin(BlockGetter level, BlockAndTintGetter view, long gameTime, BlockPos pos, BlockState state) {
        // A new view (another chunk section being built) or a new tick may see changed blocks.
        if (view != this.view || gameTime != this.gameTime) {
            this.origins.clear();
            this.view = view;
            this.gameTime = gameTime;
        }
        BlockPos origin = this.origins.get(pos);
        if (origin == null) {
            origin = resolve(level, pos, state);
            this.origins.put(pos.immutable(), origin);
        }
        return origin;
    }

    /**
     * Leaves store their distance to the nearest log, so stepping to a neighbour one closer each
     * time reaches that log in at most six steps.
     */
    private static BlockPos resolve(BlockGetter level, BlockPos pos, BlockState state) {
        BlockPos leaf = pos;
        BlockState current = state;
        while (current.hasProperty(LeavesBlock.DISTANCE)) {
            int distance = current.getValue(LeavesBlock.DISTANCE);
            BlockPos next = null;
            BlockState nextState = null;
            for (Direction direction : Direction.values()) {
                BlockPos side = leaf.relative(direction);
                BlockState neighbour = level.getBlockState(side);
                if (neighbour.is(BlockTags.LOGS)) return trunkBase(level, side);
                if (next == null && neighbour.hasProperty(LeavesBlock.DISTANCE) && neighbour.getValue(LeavesBlock.DISTANCE) < distance) {
                    next = side;
                    nextState = neighbour;
                }
            }
            if (next == null) break;
            leaf = next;
            current = nextState;
        }
        return pos.immutable();
    }

    /**
     * Goes down the logs, straight down first and else diagonally down (branches), then to the
     * north-west corner of a wide trunk.
     */
    private static BlockPos trunkBase(BlockGetter level, BlockPos log) {
        BlockPos base = log;
        for (int step = 0; step < MAX_TRUNK; step++) {
            BlockPos lower = lowerLog(level, base);
            if (lower == null) break;
            base = lower;
        }
        for (int step = 0; step < MAX_TRUNK; step++) {
            if (level.getBlockState(base.west()).is(BlockTags.LOGS)) base = base.west();
            else if (level.getBlockState(base.north()).is(BlockTags.LOGS)) base = base.north();
            else break;
        }
        return base.immutable();
    }

    private static BlockPos lowerLog(BlockGetter level, BlockPos pos) {
        BlockPos below = pos.below();
        if (level.getBlockState(below).is(BlockTags.LOGS)) return below;
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos diagonal = below.offset(dx, 0, dz);
                if (level.getBlockState(diagonal).is(BlockTags.LOGS)) return diagonal;
            }
        }
        return null;
    }
}
