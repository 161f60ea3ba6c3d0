/*
 * Changes the fog returned by FogRenderer.setupFog while any storm is active. Each of the four
 * distances goes through BlizzardRules.fogDistance with a storm limit and a strength. The fog
 * colour is also replaced.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.SeasonalVisuals;
import dev.zenrivia.gameplay.BlizzardRules;

import net.minecraft.client.renderer.fog.FogData;
import net.minecraft.client.renderer.fog.FogRenderer;

import org.joml.Vector4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(FogRenderer.class)
abstract class SandstormFogMixin {
    @Inject(method = "setupFog", at = @At("RETURN"))
    private void zenriVia$sandstormFog(CallbackInfoReturnable<FogData> cir) {
        if (!SeasonalVisuals.anyStorm()) {
            return;
        }
        // The returned FogData is changed in place, so the caller gets the storm values without
        // the return value being swapped.
        FogData fog = cir.getReturnValue();
        // A snowstorm uses limits of 16 for fog start and 48 for fog end, scaled by
        // snowstormStrength. Any other storm uses 64 and 128 at a fixed strength of 1.
        fog.renderDistanceStart = BlizzardRules.fogDistance(
                fog.renderDistanceStart,
                SeasonalVisuals.snowstorm() ? 16.0F : 64.0F,
                SeasonalVisuals.snowstorm() ? SeasonalVisuals.snowstormStrength() : 1.0F);
        fog.renderDistanceEnd = BlizzardRules.fogDistance(
                fog.renderDistanceEnd,
                SeasonalVisuals.snowstorm() ? 48.0F : 128.0F,
                SeasonalVisuals.snowstorm() ? SeasonalVisuals.snowstormStrength() : 1.0F);
        fog.environmentalStart = BlizzardRules.fogDistance(
                fog.environmentalStart,
                SeasonalVisuals.snowstorm() ? 16.0F : 64.0F,
                SeasonalVisuals.snowstorm() ? SeasonalVisuals.snowstormStrength() : 1.0F);
        fog.environmentalEnd = BlizzardRules.fogDistance(
                fog.environmentalEnd,
                SeasonalVisuals.snowstorm() ? 48.0F : 128.0F,
                SeasonalVisuals.snowstorm() ? SeasonalVisuals.snowstormStrength() : 1.0F);
        // Snow fog is blended toward pale blue by the storm strength. At strength 0.5 it lands
        // halfway between the vanilla colour and that blue. Other storms replace the colour
        // outright with a sandy tone.
        if (SeasonalVisuals.snowstorm()) {
            fog.color.lerp(new Vector4f(0.70F, 0.80F, 0.88F, 1.0F),
                    SeasonalVisuals.snowstormStrength());
        } else {
            fog.color.set(0.68F, 0.55F, 0.34F, 1.0F);
        }
    }
}
