/*
 * Poses a grizzly bear model from another mod as sleeping by calling GrizzlySleepPose after that
 * model's own setupAnim.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.GrizzlySleepPose;

import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Pseudo;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Coerce;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Pseudo @Mixin(targets = "com.github.alexthe666.alexsmobs.client.model.ModelGrizzlyBear", remap = false)
abstract class GrizzlySleepModelMixin {
    /**
     * Applies the sleeping pose after the model's own animation has run;
     * optional, so nothing fails when the target mod is absent.
     */
    @Inject(
        method = "setupAnim(Lcom/github/alexthe666/alexsmobs/entity/EntityGrizzlyBear;FFFFF)V",
        at = @At("TAIL"),
        require = 0, remap = false
    )
    private void zenriVia$sleep(
        @Coerce Object entity, float limbSwing, float limbSwingAmount,
        float ageInTicks, float netHeadYaw, float headPitch, CallbackInfo callback
    ) {
        // The model instance is passed as this, so the helper adjusts parts the model's animation
        // has just set; the coerced entity must be a LivingEntity for the cast.
        GrizzlySleepPose.apply(this, (LivingEntity) entity, ageInTicks);
    }

}
