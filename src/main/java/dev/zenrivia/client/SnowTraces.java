/*
 * Spawns footprint particles where nearby grounded living entities step onto snow, and drip
 * particles under leaf blocks that were recently wet, once per client tick. For footprints, LAST
 * remembers where each entity last triggered a check, and new prints appear only after the entity
 * has moved far enough from that spot. Each leg position is projected onto the snow top by
 * snowSurfaceY, and a print is shrunk or skipped when its square would hang over an edge. For
 * drips, leaf blocks around the player are sampled at random, and WET_LEAVES keeps the last tick
 * each one was found wet so the drip chance can fade afterwards. Both maps are cleared whenever
 * the client level object changes.
 */
package dev.zenrivia.client;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.gameplay.FootprintRules;
import dev.zenrivia.gameplay.LeafDripRules;
import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.gameplay.WindWeather;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side footprints left by entities walking on snow, and drips from wet leaves.
 */
public final class SnowTraces {
    /**
     * The level the cached maps belong to, compared by identity so that any new level object, or
     * none, resets them.
     */
    private static Object owner;
    /**
     * Maps a leaf position to the game tick it was last seen wet; entries are pruned once every 20
     * ticks.
     */
    private static final Map<BlockPos, Long> WET_LEAVES = new HashMap<>();
    /**
     * Weak keys, so entities that are no longer referenced drop out; each value is the position
     * where the entity last passed the movement threshold.
     */
    private static final Map<LivingEntity, Vec3> LAST = new WeakHashMap<>();

    private SnowTraces() {
    }

    private static boolean snow(BlockState state) {
        return state.is(Blocks.SNOW) || state.is(Blocks.SNOW_BLOCK)
                || state.is(Blocks.POWDER_SNOW);
    }

    /**
     * Returns the Y of the snow top under (x, z), or NaN when neither the block at the feet nor
     * the one below is snow, when a non-air block other than a snow layer covers it, or when the
     * feet are more than 0.2 from the surface.
     */
    public static double snowSurfaceY(Level level, double x, double feetY, double z) {
        BlockPos pos = BlockPos.containing(x, feetY + 0.02, z);
        BlockState state = level.getBlockState(pos);
        if (!snow(state)) {
            pos = pos.below();
            state = level.getBlockState(pos);
        }
        if (!snow(state)) {
            return Double.NaN;
        }
        BlockState above = level.getBlockState(pos.above());
        // A snow layer resting on a snow block still counts as open, but any other solid block
        // above hides the surface.
        if (!above.isAir() && !above.is(Blocks.SNOW)) {
            return Double.NaN;
        }
        // Full snow and powder snow are treated as the full 8 layers.
        int layers = state.is(Blocks.SNOW)
                ? state.getValue(SnowLayerBlock.LAYERS)
                : 8;
        double y = FootprintRules.surfaceY(pos.getY(), layers);
        // The feet are compared with a point 0.003 under the surface, with a 0.2 tolerance, so an
        // entity jumping or standing on another block gets no print.
        return Math.abs(feetY - (y - 0.003)) <= 0.2 ? y : Double.NaN;
    }

    public static void tick(Minecraft client) {
        // This runs before the null check, so leaving a world (level becomes null) also empties
        // both maps.
        if (owner != client.level) {
            owner = client.level;
            LAST.clear();
            WET_LEAVES.clear();
        }
        if (client.level == null || client.player == null || client.isPaused()) {
            return;
        }
        ClientLevel level = client.level;
        long now = level.getGameTime();
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!config.seasonsEnabled) {
            return;
        }
        if (config.footprintsEnabled) {
            for (LivingEntity entity : level.getEntitiesOfClass(LivingEntity.class,
                    client.player.getBoundingBox().inflate(40))) {
                if (!entity.onGround() || entity.isSpectator()) {
                    continue;
                }
                Vec3 old = LAST.get(entity);
                // The step threshold is max(0.25, width × 0.6) blocks; for a 0.6-wide entity that
                // is 0.36 blocks, compared as squared distances.
                if (old != null && old.distanceToSqr(entity.position())
                        < Math.pow(Math.max(0.25, entity.getBbWidth() * 0.6), 2)) {
                    continue;
                }
                LAST.put(entity, entity.position());
                // The first sighting only records a position, so entities that just came into
                // range leave no print.
                if (old == null) {
                    continue;
                }
                String id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).getPath();
                int legs = FootprintRules.legs(id);
                if (legs == 0) {
                    continue;
                }
                double yaw = Math.toRadians(entity.getYRot());
                double width = entity.getBbWidth();
                for (int leg = 0; leg < legs; leg++) {
                    // Even legs are placed on one side and odd legs on the other, at ±0.28 ×
                    // width. Legs are paired front to back around the centre: with 4 legs the
                    // pairs sit at −0.5 and +0.5 × 0.48 × width, while with 2 legs both sit at
                    // along 0.
                    double side = (leg % 2 == 0 ? -1 : 1) * width * 0.28;
                    double along = (leg / 2 - ((legs / 2) - 1) / 2.0) * width * 0.48;
                    // Rotates the local side/along offset by the entity's yaw into world x and z.
                    double x = entity.getX() + Math.cos(yaw) * side - Math.sin(yaw) * along;
                    double z = entity.getZ() + Math.sin(yaw) * side + Math.cos(yaw) * along;
                    double y = snowSurfaceY(level, x, entity.getY(), z);
                    if (Double.isFinite(y)) {
                        double size = FootprintRules.size(width);
                        // The four corners sampled at ±size·√2 must all be snow at the same height
                        // (within 0.001); otherwise the print is treated as overhanging.
                        double extent = size * Math.sqrt(2.0);
                        boolean covered = true;
                        for (int dx : new int[] {-1, 1}) {
                            for (int dz : new int[] {-1, 1}) {
                                double corner = snowSurfaceY(level, x + dx * extent, entity.getY(),
                                        z + dz * extent);
                                if (!Double.isFinite(corner) || Math.abs(corner - y) > 0.001) {
                                    covered = false;
                                }
                            }
                        }
                        if (!covered) {
                            // An overhanging print is clamped to fit inside its own block. With fx
                            // = 0.1 and fz = 0.5 the nearest edge is 0.1 away, so size ≤ (0.1 −
                            // 0.003)/√2 ≈ 0.069. Anything under 0.025 is dropped.
                            double fx = x - Math.floor(x);
                            double fz = z - Math.floor(z);
                            size = Math.min(size, (Math.min(Math.min(fx, 1 - fx), Math.min(fz, 1 - fz))
                                    - 0.003) / Math.sqrt(2.0));
                            if (size < 0.025) {
                                continue;
                            }
                        }
                        level.addParticle(NovemberContent.FOOTPRINT.get(), x, y, z, size, yaw, 0);
                    }
                }
            }
        }
        // Turning drips off also discards any remembered wetness, so re-enabling them starts
        // fresh.
        if (!config.leafDripsEnabled) {
            WET_LEAVES.clear();
            return;
        }
        RandomSource random = level.getRandom();
        BlockPos center = client.player.blockPosition();
        // Once per 20 ticks, entries are pruned when they are more than 32 blocks away (1024 =
        // 32²), have been dry for DRY_TICKS or longer, or are no longer leaves.
        if (now % 20 == 0) {
            WET_LEAVES.entrySet().removeIf(entry -> entry.getKey().distSqr(center) > 1024
                    || now - entry.getValue() >= LeafDripRules.DRY_TICKS
                    || !level.getBlockState(entry.getKey()).is(BlockTags.LEAVES));
        }
        // Checks 24 random positions per tick within ±12 blocks horizontally and from 5 below to
        // 15 above the player.
        for (int i = 0; i < 24; i++) {
            BlockPos pos = center.offset(
                    random.nextInt(25) - 12, random.nextInt(21) - 5, random.nextInt(25) - 12);
            if (!level.getBlockState(pos).is(BlockTags.LEAVES)) {
                continue;
            }
            // While a leaf stays wet, every sample refreshes its timestamp, so drying is counted
            // from the last time it was seen wet.
            if (wet(level, pos)) {
                WET_LEAVES.put(pos, now);
            }
            Long lastWet = WET_LEAVES.get(pos);
            // A drip needs an empty block below, and its chance comes from
            // LeafDripRules.probability applied to the age of the wetness.
            if (lastWet != null && level.isEmptyBlock(pos.below())
                    && random.nextDouble() < LeafDripRules.probability(lastWet, now)) {
                // Spawns at a random point just under the leaf's bottom face, with a slow downward
                // velocity.
                level.addParticle(NovemberContent.LEAF_DRIP.get(),
                        pos.getX() + random.nextDouble(), pos.getY() - 0.03,
                        pos.getZ() + random.nextDouble(), 0, -0.025, 0);
            }
        }
    }

    /**
     * A leaf counts as wet when rain that SnowWeather does not turn into snow is falling on the
     * block above during no sandstorm, or when water is in the block or in any of its six
     * neighbours.
     */
    private static boolean wet(ClientLevel level, BlockPos pos) {
        BlockPos above = pos.above();
        if (level.isRainingAt(above) && !WindWeather.sandstorm(level, above)
                && SnowWeather.precipitation(level, above, level.getPrecipitationAt(above))
                        == Biome.Precipitation.RAIN) {
            return true;
        }
        if (water(level, pos)) {
            return true;
        }
        for (Direction direction : Direction.values()) {
            if (water(level, pos.relative(direction))) {
                return true;
            }
        }
        return false;
    }

    private static boolean water(ClientLevel level, BlockPos pos) {
        return level.getFluidState(pos).is(FluidTags.WATER);
    }
}
