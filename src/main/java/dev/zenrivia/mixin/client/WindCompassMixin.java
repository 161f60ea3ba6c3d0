/*
 * Points a compass needle along the wind direction in the Overworld while any wind is blowing. It
 * replaces the rotation vanilla computes toward the compass target.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientWindHandler;

import net.minecraft.client.renderer.item.properties.numeric.CompassAngleState;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(CompassAngleState.class)
abstract class WindCompassMixin {
    @Inject(method = "getRotationTowardsCompassTarget", at = @At("HEAD"), cancellable = true)
    private void zenriVia$windNeedle(ItemOwner owner, long ticks, BlockPos target,
                                       CallbackInfoReturnable<Float> cir) {
        // With no wind, or outside the Overworld, vanilla target tracking is kept.
        if (ClientWindHandler.strength() <= 0.0F || !owner.level().dimension().equals(Level.OVERWORLD)) {
            return;
        }
        // The wind angle in radians becomes a fraction of a turn, and the owner's yaw in degrees
        // does the same on the next line.
        float angle = ClientWindHandler.angle() / (Mth.PI * 2.0F);
        float rotation = owner.getVisualRotationYInDegrees() / 360.0F;
        // The 0.75 offset sets where the needle points, and positiveModulo wraps the result into 0
        // to 1. A wind angle of π (0.5) with a yaw of 90° (0.25) gives 0.75 - 0.25 + 0.5 = 1.0,
        // which wraps to 0.0.
        cir.setReturnValue(Mth.positiveModulo(0.75F - rotation + angle, 1.0F));
    }
}
