/*
 * Routes attack input to the rifle: a fresh click can fire, and held-button mining is suppressed
 * while the rifle is held.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Keeps rifle buttons separate from vanilla block-breaking. */
@Mixin(Minecraft.class)
abstract class RifleInputMixin {
    @Inject(method = "startAttack", at = @At("HEAD"), cancellable = true)
    private void zenriVia$fire(CallbackInfoReturnable<Boolean> callback) {
        // When fire() returns true, startAttack returns false and vanilla's attack and block-break
        // logic is skipped; when it returns false, vanilla runs normally.
        if (ClientRifle.fire()) {
            callback.setReturnValue(false);
        }
    }

    @Inject(method = "continueAttack", at = @At("HEAD"), cancellable = true)
    private void zenriVia$noMining(boolean leftDown, CallbackInfo callback) {
        // Cancels every continued-attack tick while the rifle is held, so holding the button never
        // mines blocks.
        if (ClientRifle.held()) {
            callback.cancel();
        }
    }
}
