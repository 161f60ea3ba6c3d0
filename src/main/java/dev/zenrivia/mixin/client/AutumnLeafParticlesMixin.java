package dev.zenrivia.mixin.client;

import dev.zenrivia.client.SeasonalVisuals;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.FallingParticlesLeavesBlock;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces vanilla leaf particles with seasonal falling leaves. */
@Mixin(FallingParticlesLeavesBlock.class)
abstract class AutumnLeafParticlesMixin {
    /** Cancels the vanilla leaf particles when seasonal visuals take over at this position. */
    @Inject(method = "makeFallingLeavesParticles", at = @At("HEAD"), cancellable = true)
    private void zenriVia$seasonalLeafParticles(Level level, BlockPos position, RandomSource random,
            CallbackInfo callback) {
        // Runs at HEAD, so cancelling skips the whole vanilla particle method. When
        // replaceVanillaLeaves returns false, the vanilla particles are spawned unchanged.
        if (SeasonalVisuals.replaceVanillaLeaves(level, position)) {
            callback.cancel();
        }
    }
}
