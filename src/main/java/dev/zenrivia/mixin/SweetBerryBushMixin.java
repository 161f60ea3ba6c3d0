/*
 * Scales sweet berry bush growth by a level-wide berry growth factor, with a hook at the start and
 * one at the end of each random tick. The head hook skips a tick with probability 1 minus the
 * factor when the factor is below 1. The tail hook asks CropGrowthRules for a count of extra ticks
 * and replays the bush's random tick that many times. A thread-local flag set around the replay
 * makes those replayed ticks bypass both hooks.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.SweetBerryBushBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Sweet berry bushes follow the seasonal berry growth factor. */
@Mixin(SweetBerryBushBlock.class)
public abstract class SweetBerryBushMixin {
    // Set while bonus ticks run so they are neither cancelled nor multiplied again.
    private static final ThreadLocal<Boolean> THE_SEASONS_BONUS_TICK = ThreadLocal.withInitial(() -> false);

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void zenriVia$seasonalBerryGrowth(BlockState state, ServerLevel level, BlockPos pos,
                                                RandomSource random, CallbackInfo ci) {
        if (THE_SEASONS_BONUS_TICK.get()) return;
        double factor = CropGrowthRules.berryGrowthFactor(level);
        // For a factor of 0.25, draws of 0.25 and above cancel, so about three ticks in four are
        // skipped; at 1.0 or more nothing is cancelled.
        if (factor < 1.0 && random.nextDouble() >= factor) ci.cancel();
    }

    @Inject(method = "randomTick", at = @At("TAIL"))
    private void zenriVia$bonusBerryGrowth(BlockState state, ServerLevel level, BlockPos pos,
                                             RandomSource random, CallbackInfo ci) {
        if (THE_SEASONS_BONUS_TICK.get()) return;
        double factor = CropGrowthRules.berryGrowthFactor(level);
        int bonusTicks = CropGrowthRules.bonusGrowthTicks(factor, random.nextDouble());
        if (bonusTicks == 0) return;
        THE_SEASONS_BONUS_TICK.set(true);
        try {
            // Re-reads the state on each pass so the next tick sees the latest growth stage, and
            // stops once the block at pos is no longer a berry bush.
            for (int i = 0; i < bonusTicks && level.getBlockState(pos).getBlock() == state.getBlock(); i++) {
                level.getBlockState(pos).randomTick(level, pos, random);
            }
        } finally {
            // Cleared in finally so an exception inside a replayed tick cannot leave later ticks
            // on this thread exempt from both hooks.
            THE_SEASONS_BONUS_TICK.set(false);
        }
    }
}
