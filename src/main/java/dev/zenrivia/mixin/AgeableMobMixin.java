/*
 * After the game finishes setting up a naturally spawned ageable mob in the overworld, makes it a
 * baby at random during spring, provided the seasons and seasonal-mob settings are both on. The
 * chance follows a sine curve over the season's progress, so babies are most common in the middle
 * of spring.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.calendar.Season;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AgeableMob.class)
public abstract class AgeableMobMixin {
    @Inject(method = "finalizeSpawn", at = @At("RETURN"))
    private void zenriVia$moreSpringBabies(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            EntitySpawnReason reason,
            SpawnGroupData groupData,
            CallbackInfoReturnable<SpawnGroupData> cir
    ) {
        // Only NATURAL spawns are affected; every other spawn reason keeps the vanilla result.
        if (!SeasonsConfig.INSTANCE.seasonsEnabled
                || !SeasonsConfig.INSTANCE.seasonalMobsEnabled
                || reason != EntitySpawnReason.NATURAL)
            return;

        if (!(level instanceof ServerLevel serverLevel)
                || !serverLevel.dimension().equals(ServerLevel.OVERWORLD))
            return;

        SeasonSnapshot snapshot = SeasonCalendar.current(serverLevel);
        if (snapshot.season() != Season.SPRING) return;

        // The sine is 0 when seasonProgress is 0 or 1 and peaks at 1 when it is 0.5. The chance
        // therefore runs from 8% up to 34%; at a progress of 0.25 it is 0.08 + 0.26 × 0.707, about
        // 26%.
        float springMidpoint = (float) Math.sin(Math.PI * snapshot.seasonProgress());
        float babyChance = 0.08F + 0.26F * springMidpoint;
        if (serverLevel.getRandom().nextFloat() < babyChance) {
            ((AgeableMob) (Object) this).setBaby(true);
        }
    }
}
