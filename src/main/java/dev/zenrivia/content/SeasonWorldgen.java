/*
 * Adds seasonal world generation. decorate runs once per chunk with a random source seeded from
 * the world seed and chunk position. It passes that source first to NovemberWorldgen, then picks
 * one surface column where it may scatter aloe in jungles or build a small oasis in dry biomes.
 * plant and oasis share the same source, and oasis calls plant for its rim. registerPoi links the
 * sewing table states to their point of interest type.
 */
package dev.zenrivia.content;

import dev.zenrivia.mixin.PoiTypesAccessor;

import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.ai.village.poi.PoiTypes;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.Biomes;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.levelgen.Heightmap;

public final class SeasonWorldgen {
    private SeasonWorldgen() {}

    /**
     * Must run after SEWING_POI is registered, since it resolves both the supplier and the
     * registry entry by key; if every state is already claimed, nothing is registered.
     */
    public static void registerPoi() {
        Set<BlockState> states = SeasonContent.SEWING_POI.get().matchingStates()
                .stream().filter(state -> PoiTypes.forState(state).isEmpty()).collect(Collectors.toSet()); // skip states another POI type already claims
        if (!states.isEmpty())
            PoiTypesAccessor.zenriVia$register(BuiltInRegistries.POINT_OF_INTEREST_TYPE.getOrThrow(
                    SeasonContent.SEWING_POI_KEY), states);
    }

    public static void decorate(WorldGenLevel level, ChunkAccess chunk) {
        // Multiplication binds tighter than XOR, so the seed is XORed with the product, and the
        // same seed and chunk always give the same sequence.
        RandomSource random = RandomSource.create(level.getSeed() ^ chunk.getPos().pack() * -7046029254386353131L);
        // NovemberWorldgen draws from this source first, so whatever it consumes shifts the values
        // used below.
        NovemberWorldgen.decorate(level, chunk, random);
        // Each coordinate lands 4 to 11 blocks into the chunk; nextInt(8) = 0, for example, gives
        // minX + 4. The oasis square of ±3 (blocks 1 to 14) and the jungle offsets of ±2 therefore
        // stay inside this chunk.
        int x = chunk.getPos().getMinBlockX() + 4 + random.nextInt(8), z = chunk.getPos().getMinBlockZ() + 4 + random.nextInt(8);
        BlockPos surface = level.getHeightmapPos(Heightmap.Types.OCEAN_FLOOR_WG, new BlockPos(x, 0, z));
        Holder<Biome> biome = level.getBiome(surface);
        // Jungle columns get aloe one time in 20, as three placements within 2 blocks of the
        // column. The else branch never fires for jungles, because oasisBiome rejects them.
        if (biome.is(BiomeTags.IS_JUNGLE) && random.nextInt(20) == 0) {
            for (int spray = 0; spray < 3; spray++)
                plant(level, surface.offset(random.nextInt(5) - 2, 0, random.nextInt(5) - 2), random);
        } else if (oasisBiome(biome) && random.nextInt(50) == 0) {
            oasis(level, surface, random);
        }
    }

    private static void plant(WorldGenLevel level, BlockPos pos, RandomSource random) {
        // Starts at the WORLD_SURFACE_WG height and steps down at most 40 blocks until the aloe
        // can survive.
        pos = level.getHeightmapPos(Heightmap.Types.WORLD_SURFACE_WG, pos);
        for (int tries = 0; tries < 40 && !SeasonContent.ALOE_PLANT.get().defaultBlockState().canSurvive(level, pos); tries++)
            pos = pos.below();
        // After the search, the spot must be both replaceable and able to support the aloe, or
        // nothing is placed.
        if (!level.getBlockState(pos).canBeReplaced() || !SeasonContent.ALOE_PLANT.get().defaultBlockState().canSurvive(level, pos)) return;
        // A replaceable block is cleared first so that the emptiness check below passes for
        // segment 0.
        if (!level.isEmptyBlock(pos)) level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
        // height is 1 or 2. With 2, segment 0 gets TOP false and segment 1 gets TOP true.
        // Placement stops at the first occupied block above.
        int height = 1 + random.nextInt(2);
        for (int segment = 0; segment < height && level.isEmptyBlock(pos.above(segment)); segment++)
            level.setBlock(pos.above(segment), SeasonContent.ALOE_PLANT.get().defaultBlockState()
                    .setValue(AloeBlock.SEGMENT, segment).setValue(AloeBlock.TOP, segment == height - 1), Block.UPDATE_CLIENTS);
    }

    private static void oasis(WorldGenLevel level, BlockPos center, RandomSource r) {
        // One below the heightmap position, the level of the top ground block that gets replaced.
        int y = center.getY() - 1;
        // The first pass only checks. Every column of the 7 by 7 square must be an oasis biome,
        // have ground within 1 block of the center height, and be oasis ground at that level and
        // the 2 below. One failure aborts before any block changes.
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++) {
                BlockPos p = new BlockPos(center.getX() + dx, y, center.getZ() + dz);
                BlockPos top = level.getHeightmapPos(Heightmap.Types.OCEAN_FLOOR_WG, p);
                if (!oasisBiome(level.getBiome(p)) || Math.abs(top.getY() - center.getY()) > 1) return;
                for (int depth = 0; depth <= 2; depth++)
                    if (!oasisGround(level.getBlockState(p.below(depth)))) return;
            }
        for (int dx = -3; dx <= 3; dx++)
            for (int dz = -3; dz <= 3; dz++) {
                // The second pass builds a disc of squared distance up to 10: (3,1) gives 10 and
                // is included, (3,2) gives 13 and is skipped. Distance up to 3, meaning the center
                // and its 8 neighbours, becomes water; the rest becomes grass.
                int distance = dx * dx + dz * dz;
                if (distance > 10) continue;
                BlockPos p = new BlockPos(center.getX() + dx, y, center.getZ() + dz);
                // Clay goes under every cell, and the space above is cleared to air before a rim
                // cell may get aloe (1 in 4) or else short grass (half of the rest).
                level.setBlock(p.below(), Blocks.CLAY.defaultBlockState(), Block.UPDATE_CLIENTS);
                level.setBlock(p, (distance <= 3 ? Blocks.WATER : Blocks.GRASS_BLOCK).defaultBlockState(), Block.UPDATE_CLIENTS);
                level.setBlock(p.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                if (distance > 3 && r.nextInt(4) == 0) plant(level, p.above(), r);
                else if (distance > 3 && r.nextBoolean()) level.setBlock(p.above(), Blocks.SHORT_GRASS.defaultBlockState(), Block.UPDATE_CLIENTS);
            }
    }

    public static boolean oasisBiome(Holder<Biome> biome) {
        return !biome.is(BiomeTags.IS_JUNGLE) && (biome.is(Biomes.DESERT) || biome.is(BiomeTags.IS_BADLANDS) || biome.is(BiomeTags.IS_SAVANNA));
    }

    public static boolean oasisGround(BlockState state) {
        return state.is(Blocks.GRASS_BLOCK) || state.is(Blocks.SANDSTONE) || state.is(Blocks.RED_SANDSTONE)
                || state.is(Blocks.STONE) || state.is(BlockTags.SAND) || state.is(BlockTags.DIRT) || state.is(BlockTags.TERRACOTTA);
    }
}
