/*
 * Gives ClientRifle the vertical scroll amount before the game handles a mouse wheel event.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(MouseHandler.class)
abstract class RifleScrollMixin {
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void zenriVia$zoom(long window, double x, double y, CallbackInfo ci) {
        // When ClientRifle.scroll reports that it used the scroll, the normal scroll handling is
        // skipped.
        if (ClientRifle.scroll(y)) {
            ci.cancel();
        }
    }
}
