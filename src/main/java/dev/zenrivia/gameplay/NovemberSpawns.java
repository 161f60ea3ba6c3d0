/*
 * Tries winter mob spawns every 1200 game ticks. For each non-spectator player it picks one
 * surface point 32–63 blocks away on each axis and checks that it is loaded, that it is in a snowy
 * biome (base temperature below 0.15) or winter, and that it has two air blocks over a non-fluid
 * block. It then rolls for a creeper, then a bear, then a frostbite, each under a local population
 * cap.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.Frostbite;
import dev.zenrivia.entity.NovemberEntities;
import dev.zenrivia.entity.WinterBear;
import dev.zenrivia.entity.WinterCreeper;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public final class NovemberSpawns {
    private NovemberSpawns() {}

    public static void tick(ServerLevel level) {
        // Runs only on game ticks that are multiples of 1200.
        if (level.getGameTime() % 1_200 != 0) return;
        if (level.getDifficulty() == Difficulty.PEACEFUL
                || !SeasonsConfig.INSTANCE.seasonalMobsEnabled
                || !SeasonsConfig.INSTANCE.winterMobsEnabled) return;

        for (ServerPlayer player : level.players()) {
            if (player.isSpectator()) continue;

            // Offsets start at 32..63 and get a random sign, so a sample is never within 32 blocks
            // on either axis; for example, x 40 and z -55.
            int x = 32 + level.getRandom().nextInt(32), z = 32 + level.getRandom().nextInt(32);
            if (level.getRandom().nextBoolean()) x = -x;
            if (level.getRandom().nextBoolean()) z = -z;
            BlockPos samplePos = player.blockPosition().offset(x, 0, z);
            // Points in unloaded chunks are skipped.
            if (!level.hasChunkAt(samplePos)) continue;

            // Gives the first position above the highest motion-blocking block, ignoring leaves.
            BlockPos pos = level.getHeightmapPos(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, samplePos);
            boolean snowy = level.getBiome(pos).value().getBaseTemperature() < 0.15f;
            boolean winter = SeasonCalendar.current(level).season() == Season.WINTER;
            if (!snowy && !winter || !level.getBlockState(pos).isAir() || !level.getBlockState(pos.above()).isAir()
                    || !level.getFluidState(pos.below()).isEmpty()) continue;

            // Needs darkness, a 1-in-4 roll and fewer than 4 winter creepers within 96 blocks.
            if (SeasonsConfig.INSTANCE.winterCreepersEnabled && level.isDarkOutside() && level.getRandom().nextInt(4) == 0) {
                AABB cap = player.getBoundingBox().inflate(96);
                if (level.getEntitiesOfClass(WinterCreeper.class, cap).size() < 4) {
                    NovemberEntities.WINTER_CREEPER.get().spawn(level, pos, EntitySpawnReason.NATURAL);
                }
            }
            // A 1-in-8 roll with fewer than 2 bears within 128 blocks; once the roll passes,
            // continue skips the frostbite attempt even if the spawn fails.
            if (SeasonsConfig.INSTANCE.winterBearsEnabled && level.getRandom().nextInt(8) == 0
                    && level.getEntitiesOfClass(WinterBear.class, player.getBoundingBox().inflate(128)).size() < 2) {
                WinterBear bear = NovemberEntities.WINTER_BEAR.get().spawn(level, pos, EntitySpawnReason.NATURAL);
                // spawn can return null, so riders are added only to a bear that was actually
                // spawned.
                if (bear != null) bear.addRiders(level);
                continue;
            }
            // Frostbites need a snowy biome; winter alone is not enough.
            if (SeasonsConfig.INSTANCE.frostbitesEnabled && snowy && level.isDarkOutside() && level.getRandom().nextInt(4) == 0) {
                AABB cap = player.getBoundingBox().inflate(96);
                if (level.getEntitiesOfClass(Frostbite.class, cap).size() < 4) {
                    NovemberEntities.FROSTBITE.get().spawn(level, pos, EntitySpawnReason.NATURAL);
                }
            }
        }
    }
}
