/*
 * Adds a seasonal veto in front of every spawn placement check.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.SeasonalMobRules;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.ServerLevelAccessor;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(SpawnPlacements.class)
public abstract class MobSpawnMixin {
    @Inject(method = "checkSpawnRules", at = @At("HEAD"), cancellable = true)
    private static <T extends Entity> void zenriVia$checkSeasonalSpawn(
            EntityType<T> type,
            ServerLevelAccessor level,
            EntitySpawnReason reason,
            BlockPos pos,
            RandomSource random,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // Because this runs at the head and only ever forces false, seasonal rules can block a
        // spawn but never allow one the normal rules would reject. When canSpawn returns true, the
        // normal check runs unchanged.
        if (!SeasonalMobRules.canSpawn(type, level, reason, pos, random)) {
            cir.setReturnValue(false);
        }
    }
}
