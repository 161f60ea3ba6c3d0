/*
 * Leans rain and snow quads along the wind direction by shifting each vertex's x and z by an
 * amount that grows with its height.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientWindHandler;

import net.minecraft.client.renderer.WeatherEffectRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(WeatherEffectRenderer.class)
abstract class WindPrecipitationMixin {
    @ModifyArgs(method = "prepareInstances",
            at = @At(value = "INVOKE", target = "Lcom/mojang/blaze3d/vertex/VertexConsumer;addVertex(FFF)Lcom/mojang/blaze3d/vertex/VertexConsumer;"))
    private void zenriVia$slantedPrecipitation(Args args) {
        float strength = ClientWindHandler.strength();
        if (strength <= 0.0F) {
            return;
        }
        // Argument 1 is the vertex y. Higher vertices move further, which slants the column
        // instead of shifting it sideways.
        float height = (Float) args.get(1);
        // The slope grows six times as fast as the wind strength and stops at 0.30. A strength of
        // 0.02 gives 0.12, and anything from 0.05 up gives 0.30.
        float slope = Math.min(0.30F, strength * 6.0F);
        // x moves by cos of the wind angle and z by sin. Both are subtracted, so the top of each
        // streak leans away from the direction the angle points.
        args.set(0, (Float) args.get(0) - height * (float) Math.cos(ClientWindHandler.angle()) * slope);
        args.set(2, (Float) args.get(2) - height * (float) Math.sin(ClientWindHandler.angle()) * slope);
    }
}
