/*
 * Runs after the vanilla polar bear animation. When the bear sleeps, it folds the legs, tilts and
 * rolls the head, and scales the body height with a slow sine breath. When the bear is awake, it
 * resets body Y scale and head roll, the two values the sleeping branch sets that need restoring
 * here.
 */
package dev.zenrivia.mixin.client;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.animal.polarbear.PolarBearModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.PolarBearRenderState;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Lays the polar bear model down with slow breathing while it sleeps. */
@Mixin(PolarBearModel.class)
abstract class PolarBearRestMixin extends QuadrupedModel<PolarBearRenderState> {
    /**
     * Present only so the class can extend QuadrupedModel and reach its parts; mixin classes are
     * never instantiated.
     */
    protected PolarBearRestMixin(ModelPart root) { super(root); }

    @Inject(method = "setupAnim(Lnet/minecraft/client/renderer/entity/state/PolarBearRenderState;)V",
            at = @At("TAIL"))
    private void zenriVia$rest(PolarBearRenderState state, CallbackInfo callback) {
        // Any pose other than SLEEPING takes this early branch.
        if (state.pose != Pose.SLEEPING) {
            body.yScale = 1.0F; head.zRot = 0.0F; return;
        }
        // A rate of 0.035 per tick gives a period of about 2π/0.035 ≈ 180 ticks, one breath
        // roughly every nine seconds at 20 ticks per second.
        float breathe = (float) Math.sin(state.ageInTicks * 0.035F);
        head.xRot = 0.16F + breathe * 0.012F;
        head.yRot = 0.0F;
        head.zRot = 0.12F;
        // Angles are in radians; the front legs (-1.15) and hind legs (-0.85) are rotated to fold
        // under the body.
        rightFrontLeg.xRot = leftFrontLeg.xRot = -1.15F;
        rightHindLeg.xRot = leftHindLeg.xRot = -0.85F;
        // Body height oscillates by ±1.2% in step with the head's nod.
        body.yScale = 1.0F + breathe * 0.012F;
    }
}
