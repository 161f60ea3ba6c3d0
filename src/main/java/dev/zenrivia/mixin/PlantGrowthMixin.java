/*
 * Lets CropGrowthRules veto random ticks based on the calendar.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.CropGrowthRules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BlockBehaviour.BlockStateBase.class)
abstract class PlantGrowthMixin {
    @Inject(method = "randomTick", at = @At("HEAD"), cancellable = true)
    private void zenriVia$calendar(ServerLevel level, BlockPos pos, RandomSource random, CallbackInfo ci) {
        // Every block state's random tick passes through here. When calendarAllows returns false,
        // the whole tick is cancelled before any of the block's own random-tick logic runs, and
        // the block-type filtering is left to CropGrowthRules.
        if (!CropGrowthRules.calendarAllows(level, pos, (BlockState)(Object)this)) ci.cancel();
    }
}
