/*
 * Blocks changes of camera perspective away from first person while the rifle is scoped.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;

import net.minecraft.client.CameraType;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Keeps the camera in first person while the rifle is scoped. */
@Mixin(Options.class)
abstract class RifleCameraMixin {
    @Inject(method = "setCameraType", at = @At("HEAD"), cancellable = true)
    private void zenriVia$opticCamera(CameraType value, CallbackInfo callback) {
        // A switch to FIRST_PERSON still goes through; any other type is dropped, and the current
        // type stays.
        if (ClientRifle.scoped() && value != CameraType.FIRST_PERSON) {
            callback.cancel();
        }
    }

}
