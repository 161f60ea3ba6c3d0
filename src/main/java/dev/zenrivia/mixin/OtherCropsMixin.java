package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.CactusBlock;
import net.minecraft.world.level.block.CocoaBlock;
import net.minecraft.world.level.block.NetherWartBlock;
import net.minecraft.world.level.block.StemBlock;
import net.minecraft.world.level.block.SugarCaneBlock;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Brings stems, cocoa, sugar cane, cactus and nether wart under the seasonal
 * growth rules: random ticks may be cancelled, and extra ticks may be run
 * when the growth factor is high.
 */
@Mixin({StemBlock.class, CocoaBlock.class, SugarCaneBlock.class, CactusBlock.class, NetherWartBlock.class})
public abstract class OtherCropsMixin {
    // Set while bonus ticks run so they are neither cancelled nor multiplied again.
    private static final ThreadLocal<Boolean> THE_SEASONS_BONUS_TICK = ThreadLocal.withInitial(() -> false);
    // Outside bonus ticks, the seasonal rule may cancel the vanilla random tick. Bonus ticks skip
    // this check so they always run once granted.
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void zenriVia$seasonalGrowth(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        if (!THE_SEASONS_BONUS_TICK.get() && !CropGrowthRules.allowGrowth(level, pos, random)) ci.cancel();
    }

    @Inject(method = "randomTick", at = @At("TAIL"))
    private void zenriVia$bonusGrowth(BlockState state, ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // The loop below calls randomTick again, which re-enters this hook. The flag stops those
        // nested calls from granting more bonus ticks.
        if (THE_SEASONS_BONUS_TICK.get()) return;
        double factor = CropGrowthRules.growthFactor(level, pos);
        int bonusTicks = CropGrowthRules.bonusGrowthTicks(factor, random.nextDouble());
        if (bonusTicks == 0) return;
        THE_SEASONS_BONUS_TICK.set(true);
        // The finally block clears the flag even if a tick throws, so later ticks on this thread
        // are still checked.
        try {
            // The state is re-read on every pass because a tick may change it. The loop stops as
            // soon as the block at pos is no longer the original block.
            for (int i = 0; i < bonusTicks && level.getBlockState(pos).getBlock() == state.getBlock(); i++)
                level.getBlockState(pos).randomTick(level, pos, random);
        } finally { THE_SEASONS_BONUS_TICK.set(false); }
    }
}
