package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;
import dev.zenrivia.client.HeatEffects;
import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.client.Camera;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Applies heat and rifle effects to the rendered camera FOV. */
@Mixin(Camera.class)
public abstract class CameraHeatFovMixin {
    /** Narrows the vanilla FOV result while heat or optical effects call for it. */
    @Inject(method = "calculateFov", at = @At("RETURN"), cancellable = true)
    private void zenriVia$heatFov(float partialTick, CallbackInfoReturnable<Float> callback) {
        // Returns early only when heat is off and no rifle is held. A held rifle still reaches
        // fovModifier with heat disabled.
        if (!SeasonsConfig.INSTANCE.heatEnabled && !ClientRifle.held()) {
            return;
        }

        float modifier = HeatEffects.fovModifier(partialTick);
        // Values of 1 or more are ignored, so this can only narrow the view. For example, 70 with
        // 0.8 gives 56.
        if (modifier < 1.0F) {
            callback.setReturnValue(callback.getReturnValueF() * modifier);
        }
    }
}
