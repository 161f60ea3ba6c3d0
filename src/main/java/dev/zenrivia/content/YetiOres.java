/*
 * Called for each interior cell of a den, it turns about one stone cell in 24 into ore, as long as
 * all six neighbours are dry, solid full blocks, and picks the ore from a weighted roll out of 12.
 */
package dev.zenrivia.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Sparse stone ore placement for Yeti dens. Only stone cells enclosed on all
 * sides by solid, dry full blocks receive ore.
 */
public final class YetiOres {
    private YetiOres() {}

    public static void place(LevelAccessor level, BlockPos position, RandomSource random) {
        // The chance roll is drawn only for stone, before the neighbour checks.
        if (!level.getBlockState(position).is(Blocks.STONE) || random.nextInt(24) != 0) return;
        for (Direction side : Direction.values()) {
            BlockState near = level.getBlockState(position.relative(side));
            if (near.isAir() || !near.getFluidState().isEmpty()
                    || !near.isCollisionShapeFullBlock(level, position.relative(side))) return;
        }
        // Weights out of 12: coal 4, iron 3, and one each for copper, gold, redstone, lapis and
        // diamond, so a qualifying stone cell becomes diamond with odds of 1 in 288.
        Block ore = switch (random.nextInt(12)) {
            case 0, 1, 2, 3 -> Blocks.COAL_ORE;
            case 4, 5, 6 -> Blocks.IRON_ORE;
            case 7 -> Blocks.COPPER_ORE;
            case 8 -> Blocks.GOLD_ORE;
            case 9 -> Blocks.REDSTONE_ORE;
            case 10 -> Blocks.LAPIS_ORE;
            default -> Blocks.DIAMOND_ORE;
        };
        level.setBlock(position, ore.defaultBlockState(), Block.UPDATE_CLIENTS);
    }
}
