/*
 * Scatters mint plants while a chunk is decorated, near water or in jungle biomes.
 */
package dev.zenrivia.content;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public final class NovemberWorldgen {
    private NovemberWorldgen() {
    }

    public static void decorate(WorldGenLevel level, ChunkAccess chunk, RandomSource random) {
        // The centre sample uses the ocean-floor heightmap at block offset 8,8 of the chunk; mint
        // is allowed if that biome is a jungle or if water lies one block below anywhere in the 7
        // by 7 square around it.
        BlockPos surface = level.getHeightmapPos(Heightmap.Types.OCEAN_FLOOR_WG, new BlockPos(chunk.getPos().getMinBlockX() + 8, 0, chunk.getPos().getMinBlockZ() + 8));
        boolean humid = level.getBiome(surface).is(BiomeTags.IS_JUNGLE);
        boolean water = false;
        for (int dx = -3; dx <= 3; dx++) {
            for (int dz = -3; dz <= 3; dz++) {
                water = water || level.getFluidState(surface.offset(dx, -1, dz)).is(FluidTags.WATER);
            }
        }
        // Even then only about 1 chunk in 8 gets mint, when nextInt(8) is zero.
        if ((!humid && !water) || random.nextInt(8) != 0) return;

        for (int i = 0; i < 4; i++) {
            // Four tries at offsets -3..3 from the centre, each scanning down at most 32 blocks
            // from the world surface for the first replaceable spot where mint can survive.
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE_WG, surface.offset(random.nextInt(7) - 3, 0, random.nextInt(7) - 3));
            for (int down = 0; down < 32; down++) {
                if (level.getBlockState(pos).canBeReplaced() && NovemberContent.MINT_PLANT.get().defaultBlockState().canSurvive(level, pos)) {
                    level.setBlock(pos, NovemberContent.MINT_PLANT.get().defaultBlockState(), Block.UPDATE_CLIENTS);
                    break;
                }
                pos = pos.below();
            }
        }
    }
}
