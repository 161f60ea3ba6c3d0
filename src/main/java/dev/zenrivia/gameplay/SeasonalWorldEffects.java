/*
 * Randomly samples surface columns around a player and changes blocks by season in the overworld:
 * it freezes water and layers snow in winter, melts snow and ice in spring, summer and most of
 * autumn, sets a late-autumn frost, plants flowers in spring and summer, and drops leaf litter
 * under autumn canopies. tickAround is the only public entry point; it picks each column, finds
 * its surface block and dispatches to the helpers. Each helper re-checks its own config flags and
 * biome rules before calling setBlock. Chances come from the snapshot's season, month and progress
 * fractions, scaled by SeasonsConfig multipliers, and no state is kept between calls.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public final class SeasonalWorldEffects {
    private SeasonalWorldEffects() {
    }

    /**
     * Runs a batch of random samples per call, and every sample may touch several blocks of one
     * column.
     */
    public static void tickAround(ServerPlayer player, SeasonSnapshot snapshot) {
        ServerLevel level = player.level();
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!level.dimension().equals(ServerLevel.OVERWORLD) || !config.seasonsEnabled) return;
        var random = level.getRandom();
        int attempts = config.snowPlacementAttempts;
        // Warm seasons get more samples so melting keeps pace, e.g. a base of 8 becomes 32 in
        // summer and 16 in spring, while winter and autumn use the base count.
        if (snapshot.season() == Season.SUMMER) attempts *= 4;
        else if (snapshot.season() == Season.SPRING) attempts *= 2;
        for (int i = 0; i < attempts; i++) {
            // nextInt(2r + 1) - r gives an offset in [-r, r], e.g. radius 16 gives nextInt(33), so
            // 0..32 minus 16.
            int x = player.getBlockX() + random.nextInt(config.worldEffectRadius * 2 + 1) - config.worldEffectRadius;
            int z = player.getBlockZ() + random.nextInt(config.worldEffectRadius * 2 + 1) - config.worldEffectRadius;
            // WORLD_SURFACE is one above the topmost non-air block, so subtracting one lands on
            // that block.
            int y = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
            BlockPos surface = new BlockPos(x, y, z);
            // Snow or litter on top is stepped under, so surface is the supporting block and the
            // helpers look for snow and litter at surface.above().
            if (isSnow(level.getBlockState(surface)) || level.getBlockState(surface).is(Blocks.LEAF_LITTER)) surface = surface.below();
            if (!level.isLoaded(surface)) continue;
            if (snapshot.season() == Season.WINTER) {
                freezeWater(level, surface, snapshot, config, random);
                placeSnow(level, surface, snapshot, config, random);
            } else if (snapshot.season() == Season.SPRING) {
                melt(level, surface, snapshot, config, random);
                // During the first 28% of spring, an 8% chance still adds snow.
                if (snapshot.seasonProgress() < 0.28F && random.nextFloat() < 0.08F) placeSnow(level, surface, snapshot, config, random);
            } else if (snapshot.season() == Season.SUMMER) {
                melt(level, surface, snapshot, config, random);
            } else if (snapshot.season() == Season.AUTUMN) {
                // Autumn melts until 85% progress and frosts after 88%, and does neither in
                // between.
                if (snapshot.seasonProgress() < 0.85F) melt(level, surface, snapshot, config, random);
                else if (snapshot.seasonProgress() > 0.88F) firstFrost(level, surface, config, random);
            }
            // This is called for every season, but the chance inside is zero outside spring and
            // summer.
            placeSeasonalFlower(level, surface, snapshot, random);
            if (snapshot.season() == Season.AUTUMN) placeAutumnLeaves(level, surface, snapshot, config, random);
            else if (snapshot.season() == Season.WINTER && level.getBlockState(surface.above()).is(Blocks.LEAF_LITTER)) {
                level.setBlock(surface.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
        }
    }
    private static void placeSeasonalFlower(ServerLevel level, BlockPos surface, SeasonSnapshot snapshot, RandomSource random) {
        if (!level.getBlockState(surface).is(Blocks.GRASS_BLOCK) || !level.getBlockState(surface.above()).isAir()) return;
        // Spring ramps from 0.001 at its start to 0.003 at its end, e.g. progress 0.5 gives 0.002.
        float chance = snapshot.season() == Season.SPRING ? 0.001F + snapshot.seasonProgress() * 0.002F
                : snapshot.season() == Season.SUMMER ? 0.0015F : 0.0F;
        if (random.nextFloat() >= chance) return;
        // Picks uniformly among eight flowers, with 7 falling to the default.
        Block flower = switch (random.nextInt(8)) {
            case 0 -> Blocks.POPPY;
            case 1 -> Blocks.DANDELION;
            case 2 -> Blocks.AZURE_BLUET;
            case 3 -> Blocks.OXEYE_DAISY;
            case 4 -> Blocks.CORNFLOWER;
            case 5 -> Blocks.ALLIUM;
            case 6 -> Blocks.WHITE_TULIP;
            default -> Blocks.PINK_TULIP;
        };
        BlockState state = flower.defaultBlockState();
        if (state.canSurvive(level, surface.above())) level.setBlock(surface.above(), state, Block.UPDATE_ALL);
    }
    private static void placeSnow(ServerLevel level, BlockPos surface, SeasonSnapshot snapshot, SeasonsConfig config, RandomSource random) {
        // Snow only accumulates while it is raining in the level.
        if (!config.snowEnabled || !level.isRaining()) return;
        BlockPos snowPos = surface.above();
        Holder<Biome> biome = level.getBiome(snowPos);
        if (!biome.is(BiomeTags.IS_OVERWORLD) || !SeasonBiomeRules.seasonalClimate(biome)
                || !biome.value().hasPrecipitation()) return;

        int monthMax = snowLayerCap(snapshot, config);
        // Target layers grow through the month and are clamped to [1, cap], e.g. cap 8 and
        // monthProgress 0.5 give 1 + 4 = 5.
        int desired = Math.max(1, Math.min(monthMax, 1 + (int) (snapshot.monthProgress() * monthMax)));
        BlockState existing = level.getBlockState(snowPos);
        if (existing.is(Blocks.SNOW)) {
            int layers = existing.getValue(SnowLayerBlock.LAYERS);
            // Existing snow gains at most one layer per sample, with a 35% chance, so drifts build
            // gradually.
            if (layers < desired && random.nextFloat() < 0.35F) {
                level.setBlock(snowPos, existing.setValue(SnowLayerBlock.LAYERS, layers + 1), Block.UPDATE_ALL);
            }
        } else if (existing.isAir()) {
            // New snow starts at no more than three layers, even when the target is higher.
            BlockState snow = Blocks.SNOW.defaultBlockState().setValue(SnowLayerBlock.LAYERS, Math.min(desired, 3));
            if (snow.canSurvive(level, snowPos)) level.setBlock(snowPos, snow, Block.UPDATE_ALL);
        }
    }
    private static void freezeWater(ServerLevel level, BlockPos surface, SeasonSnapshot snapshot, SeasonsConfig config, RandomSource random) {
        if (!SeasonBiomeRules.seasonalClimate(level.getBiome(surface))) return;
        if (!config.waterFreezingEnabled || level.getBiome(surface).is(BiomeTags.IS_OCEAN)) return;
        BlockState blockState = level.getBlockState(surface);
        var stage = iceStage(snapshot);
        // In the dense stage, thin or frosted ice thickens to full ice with a 75% chance.
        if ((blockState.is(Blocks.FROSTED_ICE) || blockState.is(NovemberContent.THIN_ICE.get())) && stage == IceStage.DENSE && random.nextFloat() < 0.75F) {
            level.setBlock(surface, Blocks.ICE.defaultBlockState(), Block.UPDATE_ALL);
            return;
        }
        FluidState fluid = level.getFluidState(surface);
        // Only still source water that is open to the sky freezes.
        if (!blockState.is(Blocks.WATER) || !fluid.isSourceOfType(Fluids.WATER) || !level.canSeeSky(surface.above())) return;
        // Freezing succeeds 25% of the time in the thin stage and 75% in the dense stage.
        if (random.nextFloat() > (stage == IceStage.THIN ? 0.25F : 0.75F)) return;
        level.setBlock(surface,
                stage == IceStage.THIN ? thinIceState(config) : Blocks.ICE.defaultBlockState(),
                Block.UPDATE_ALL);
    }
    private static void melt(ServerLevel level, BlockPos surface, SeasonSnapshot snapshot, SeasonsConfig config, RandomSource random) {
        // Permanent-snow biomes and positions CoreBeaconManager reports as frozen are left
        // untouched.
        if (SeasonBiomeRules.permanentSnow(level.getBiome(surface))
                || CoreBeaconManager.frozenAt(level, surface)) return;
        float progress = snapshot.seasonProgress();
        BlockPos top = surface.above();
        BlockState topState = level.getBlockState(top);
        BlockState surfaceState = level.getBlockState(surface);
        // Summer always melts, autumn uses 0.75 times the speed setting capped at 1, and spring
        // ramps with progress.
        float snowChance = snapshot.season() == Season.SUMMER
                ? 1.0F
                : snapshot.season() == Season.AUTUMN
                ? (float) Math.min(1.0, 0.75 * config.snowMeltSpeed)
                : snowMeltChance(progress, config);
        float iceChance = snapshot.season() == Season.SUMMER
                ? 0.9F
                : snapshot.season() == Season.AUTUMN
                ? (float) Math.min(1.0, 0.6F * config.iceMeltSpeed)
                : iceMeltChance(progress, config);

        // Snow resting on the surface is preferred; the surface block itself is checked only if
        // nothing snowy sits above it.
        BlockPos snowPos = isSnow(topState) ? top : isSnow(surfaceState) ? surface : null;
        if (snowPos != null && random.nextFloat() < snowChance) {
            meltSnowAt(level, snowPos, snapshot);
            // Summer also clears all four horizontal neighbours; spring spreads only half the
            // time, and then to each neighbour at 60%.
            if (snapshot.season() == Season.SUMMER) {
                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos neighbor = snowPos.relative(dir);
                    if (isSnow(level.getBlockState(neighbor))) meltSnowAt(level, neighbor, snapshot);
                }
            } else if (snapshot.season() == Season.SPRING && random.nextFloat() < 0.5F) {
                for (Direction dir : Direction.Plane.HORIZONTAL) {
                    BlockPos neighbor = snowPos.relative(dir);
                    if (isSnow(level.getBlockState(neighbor)) && random.nextFloat() < 0.6F) {
                        meltSnowAt(level, neighbor, snapshot);
                    }
                }
            }
        }
        // When the sample landed on a canopy, the ground under the leaves is found with the
        // leaf-ignoring heightmap and its snow melts at the same chance.
        if (surfaceState.is(BlockTags.LEAVES)) {
            int groundY = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    surface.getX(), surface.getZ()) - 1;
            BlockPos groundSnow = new BlockPos(surface.getX(), groundY + 1, surface.getZ());
            if (isSnow(level.getBlockState(groundSnow)) && random.nextFloat() < snowChance) {
                meltSnowAt(level, groundSnow, snapshot);
            }
        }
        // Ice degrades in two steps, full ice to thin ice and thin or frosted ice to water, and at
        // most one step happens per sample.
        if (surfaceState.is(Blocks.ICE) && random.nextFloat() < iceChance) {
            level.setBlock(surface, thinIceState(config), Block.UPDATE_ALL);
        } else if ((surfaceState.is(Blocks.FROSTED_ICE) || surfaceState.is(NovemberContent.THIN_ICE.get())) && random.nextFloat() < iceChance) {
            level.setBlock(surface, Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
        }
    }

    /**
     * Uses the waterlogged custom thin ice when it is enabled, otherwise vanilla frosted ice.
     */
    private static BlockState thinIceState(SeasonsConfig config) {
        return config.thinIceEnabled
                ? NovemberContent.THIN_ICE.get().defaultBlockState()
                .setValue(BlockStateProperties.WATERLOGGED, true)
                : Blocks.FROSTED_ICE.defaultBlockState();
    }

    static boolean isSnow(BlockState state) {
        return state.is(Blocks.SNOW)
                || state.is(Blocks.SNOW_BLOCK)
                || state.is(Blocks.POWDER_SNOW);
    }

    /**
     * Summer removes every layer; other seasons remove at most two, e.g. 5 layers become 3 and 2
     * layers become air.
     */
    private static void meltSnowAt(ServerLevel level, BlockPos pos, SeasonSnapshot snapshot) {
        if (SeasonBiomeRules.permanentSnow(level.getBiome(pos))) return;
        BlockState state = level.getBlockState(pos);
        if (state.is(Blocks.SNOW)) {
            int layers = state.getValue(SnowLayerBlock.LAYERS);
            int remove = snapshot.season() == Season.SUMMER ? layers : Math.min(layers, 2);
            level.setBlock(pos, layers <= remove ? Blocks.AIR.defaultBlockState()
                    : state.setValue(SnowLayerBlock.LAYERS, layers - remove), Block.UPDATE_ALL);
        } else if (state.is(Blocks.SNOW_BLOCK) || state.is(Blocks.POWDER_SNOW)) {
            if (snapshot.season() == Season.SUMMER) {
                level.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            } else {
                // Outside summer, full snow and powder snow shrink to a three-layer snow cover
                // rather than vanishing.
                level.setBlock(pos, Blocks.SNOW.defaultBlockState()
                        .setValue(SnowLayerBlock.LAYERS, 3), Block.UPDATE_ALL);
            }
        }
    }
    /**
     * A first frost sets thin ice on still source water with a 4% chance, only where the biome is
     * cold enough to snow at this height.
     */
    private static void firstFrost(ServerLevel level, BlockPos surface, SeasonsConfig config, RandomSource random) {
        if (!SeasonBiomeRules.seasonalClimate(level.getBiome(surface))) return;
        if (!config.waterFreezingEnabled || level.getBiome(surface).is(BiomeTags.IS_OCEAN)) return;
        if (!level.getBiome(surface).value().coldEnoughToSnow(surface, level.getSeaLevel())) return;
        if (level.getBlockState(surface).is(Blocks.WATER)
                && level.getFluidState(surface).isSourceOfType(Fluids.WATER)
                && random.nextFloat() < 0.04F) {
            level.setBlock(surface, thinIceState(config), Block.UPDATE_ALL);
        }
    }
    private static void placeAutumnLeaves(ServerLevel level, BlockPos topSurface,
                                          SeasonSnapshot snapshot, SeasonsConfig config, RandomSource random) {
        // Litter is placed only after 30% of autumn; past 88% the same call clears litter instead.
        if (!config.fallingLeavesEnabled || snapshot.seasonProgress() < 0.30F) return;
        if (snapshot.seasonProgress() > 0.88F && level.getBlockState(topSurface.above()).is(Blocks.LEAF_LITTER)) {
            if (random.nextFloat() < 0.30F) {
                level.setBlock(topSurface.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            }
            return;
        }
        BlockState source = level.getBlockState(topSurface);
        // Only a leaf block at the surface can shed litter, and it does so with a 22% chance.
        if (!source.is(BlockTags.LEAVES) || random.nextFloat() > 0.22F) return;

        // Walk down through the canopy to the first solid block beneath it.
        BlockPos.MutableBlockPos cursor = topSurface.mutable();
        boolean passedLeaves = false;
        // The walk is capped at 18 blocks and stops above the world's minimum Y.
        for (int depth = 0; depth < 18 && cursor.getY() > level.getMinY(); depth++) {
            BlockState state = level.getBlockState(cursor);
            if (state.is(BlockTags.LEAVES)) {
                passedLeaves = true;
            }
            // The first solid non-leaf block after the leaves gets litter on top if that spot is
            // air and can hold it; otherwise the walk continues downward.
            if (passedLeaves && !state.isAir() && !state.is(BlockTags.LEAVES)) {
                BlockPos litterPos = cursor.above().immutable();
                if (level.getBlockState(litterPos).isAir()) {
                    BlockState litter = Blocks.LEAF_LITTER.defaultBlockState();
                    if (litter.canSurvive(level, litterPos)) {
                        level.setBlock(litterPos, litter, Block.UPDATE_ALL);
                        return;
                    }
                }
            }
            cursor.move(0, -1, 0);
        }
    }

    /**
     * There is no ice outside winter; December gives thin ice and later winter months give dense
     * ice.
     */
    static IceStage iceStage(SeasonSnapshot snapshot) {
        if (snapshot.season() != Season.WINTER) return IceStage.NONE;
        return snapshot.month() == Month.DECEMBER ? IceStage.THIN : IceStage.DENSE;
    }

    /**
     * The cap is one layer when snowdrifts are off or in spring, and at most three in December.
     */
    static int snowLayerCap(SeasonSnapshot snapshot,
            SeasonsConfig config) {
        if (!config.snowdriftsEnabled
                || snapshot.season() == Season.SPRING)
            return 1;
        return snapshot.month() == Month.DECEMBER
                ? Math.min(3, config.maximumSnowLayers)
                : config.maximumSnowLayers;
    }

    /**
     * Ramps from 0.25 to 0.95 times the speed setting and is capped at 1, e.g. progress 0.5 at
     * speed 1 gives 0.6.
     */
    static float snowMeltChance(float seasonProgress,
            SeasonsConfig config) {
        return (float) Math.min(1.0,
                (0.25D + seasonProgress * 0.70D)
                        * config.snowMeltSpeed);
    }

    /**
     * Ramps from 0.15 to 0.80 times the speed setting and is capped at 1, e.g. progress 0.5 at
     * speed 1 gives 0.475.
     */
    static float iceMeltChance(float seasonProgress,
            SeasonsConfig config) {
        return (float) Math.min(1.0,
                (0.15D + seasonProgress * 0.65D)
                        * config.iceMeltSpeed);
    }

    enum IceStage {
        NONE, THIN, DENSE
    }

}
