/*
 * Decides whether a crop sits inside an enclosure of glass or impermeable-tagged blocks. isInside
 * first looks straight up for a roof, then calls hasWall for each of the four horizontal
 * directions, and hasWall uses isGlass to test each column it passes.
 */
package dev.zenrivia.gameplay;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;

public final class GreenhouseDetector {
    private GreenhouseDetector() {
    }

    public static boolean isInside(LevelReader level, BlockPos cropPos) {
        BlockPos roof = null;
        // Scanning starts two blocks up, so the block directly above the crop is never checked.
        // For a crop at y 64 with air at 66 and glass at 67, the roof is found at y = 3.
        for (int y = 2; y <= 10; y++) {
            BlockPos test = cropPos.above(y);
            if (level.getBlockState(test).is(Blocks.GLASS)
                    || level.getBlockState(test).is(BlockTags.IMPERMEABLE)) {
                roof = test;
                break;
            }
            if (!level.getBlockState(test).isAir()) {
                return false;
            }
        }
        if (roof == null) {
            return false;
        }
        return hasWall(level, cropPos, 0, -1)
                && hasWall(level, cropPos, 0, 1)
                && hasWall(level, cropPos, 1, 0)
                && hasWall(level, cropPos, -1, 0);
    }

    private static boolean hasWall(LevelReader level, BlockPos cropPos, int stepX, int stepZ) {
        // A column without glass passes only if the two blocks above it are air, so any other
        // block ends the search with false.
        for (int distance = 1; distance <= 8; distance++) {
            BlockPos test = cropPos.offset(stepX * distance, 0, stepZ * distance);
            if (isGlass(level, test)) {
                return true;
            }
            for (int y = 1; y <= 2; y++) {
                if (!level.getBlockState(test.above(y)).isAir()) {
                    return false;
                }
            }
        }
        return false;
    }

    private static boolean isGlass(LevelReader level, BlockPos pos) {
        // Covers five blocks, from the position itself up to four above.
        for (int y = 0; y <= 4; y++) {
            if (level.getBlockState(pos.above(y)).is(Blocks.GLASS)
                    || level.getBlockState(pos.above(y)).is(BlockTags.IMPERMEABLE)) {
                return true;
            }
        }
        return false;
    }
}
