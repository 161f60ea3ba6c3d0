/*
 * Skips crosshair extraction whenever the rifle is held.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;

import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Removes Minecraft's 2D reticle while the rifle is held. */
@Mixin(Hud.class)
abstract class RifleCrosshairMixin {
    @Inject(method = "extractCrosshair", at = @At("HEAD"), cancellable = true)
    private void zenriVia$hideCrosshair(CallbackInfo callback) {
        // Checks held() rather than scoped(), so the reticle is hidden whether or not the player
        // is aiming.
        if (ClientRifle.held()) {
            callback.cancel();
        }
    }
}
