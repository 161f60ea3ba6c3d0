/*
 * Makes crop random ticks follow seasonal rules. The head hook cancels a tick that CropGrowthRules
 * denies, and the tail hook runs extra randomTick passes after an allowed one. A per-thread flag
 * marks those extra passes so that both hooks let them through.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(CropBlock.class)
public abstract class CropBlockMixin {
    private static final ThreadLocal<Boolean> THE_SEASONS_BONUS_TICK = ThreadLocal.withInitial(() -> false);

    @Shadow
    protected abstract void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random);

    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void zenriVia$seasonalGrowth(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // A denied tick is cancelled here, so the tail hook never runs and no bonus passes follow
        // it.
        if (THE_SEASONS_BONUS_TICK.get() || CropGrowthRules.allowGrowth(level, pos, random)) {
            return;
        }
        ci.cancel();
    }

    @Inject(method = "randomTick", at = @At("TAIL"))
    private void zenriVia$bonusGrowth(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (THE_SEASONS_BONUS_TICK.get()) {
            return;
        }

        // The vanilla random tick already happened; these are extra attempts on top of it.
        int bonusTicks = CropGrowthRules.bonusGrowthTicks(
                CropGrowthRules.growthFactor(level, pos),
                random.nextDouble()
        );
        if (bonusTicks == 0) {
            return;
        }

        // randomTick re-enters both hooks. With the flag set, the head skips the growth check and
        // the tail returns at once, so passes cannot nest.
        THE_SEASONS_BONUS_TICK.set(true);
        try {
            // Stops early once the block at pos is no longer this crop's block.
            for (int tick = 0; tick < bonusTicks && level.getBlockState(pos).getBlock() == state.getBlock(); tick++) {
                // Read fresh state each pass so crops use their current age.
                randomTick(level.getBlockState(pos), level, pos, random);
            }
        } finally {
            // Reset in finally so that an exception cannot leave the thread skipping seasonal
            // checks on later ticks.
            THE_SEASONS_BONUS_TICK.set(false);
        }
    }
}
