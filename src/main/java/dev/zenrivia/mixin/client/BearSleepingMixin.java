package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import dev.zenrivia.gameplay.SeasonalMobRules;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lets sleeping bears rest on their bellies instead of using the vanilla sleeping transform. */
@Mixin(LivingEntityRenderer.class)
abstract class BearSleepingMixin {
    /**
     * Replaces the vanilla rotations for sleeping bears with a belly-down pose
     * and a slight breathing scale, skipping the vanilla transform.
     */
    @Inject(method = "setupRotations", at = @At("HEAD"), cancellable = true)
    private void zenriVia$restOnBelly(
            LivingEntityRenderState state, PoseStack pose, float bodyRotation, float entityScale,
            CallbackInfo callback
    ) {
        // Leaves any entity that is not a grizzly-type bear, is awake or is dying to the vanilla
        // rotations.
        if (state.entityType == null
                || !SeasonalMobRules.isGrizzlyBear(state.entityType)
                || state.pose != Pose.SLEEPING || state.deathTime > 0.0F) {
            return;
        }
        // The vanilla transform is cancelled below, so this yaw turn is the only rotation applied
        // to a sleeping bear.
        pose.rotate(Axis.YP.rotationDegrees(180.0F - bodyRotation));
        if (state.entityType == EntityTypes.POLAR_BEAR) {
            // Only polar bears are lowered, by 0.375 units.
            pose.translate(0.0F, -0.375F, 0.0F);
        }
        // The vertical scale moves between 0.994 and 1.006. At 0.035 rad per tick, one breath
        // takes about 180 ticks (2π / 0.035 ≈ 179.5).
        pose.scale(1.0F, 1.0F + (float) Math.sin(state.ageInTicks * 0.035F) * 0.006F, 1.0F);
        callback.cancel();
    }

}
