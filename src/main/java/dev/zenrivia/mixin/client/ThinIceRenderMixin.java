/*
 * Forces one render layer for thin ice. At the start of the static class_4696.method_23679 lookup,
 * any state whose block is a ThinIceBlock, including subclasses, gets class_1921.method_23583()
 * and skips the usual lookup.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.content.ThinIceBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1921;
import net.minecraft.class_2680;
import net.minecraft.class_4696;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_4696.class)
abstract class ThinIceRenderMixin {
    @Inject(method = "method_23679", at = @At("HEAD"), cancellable = true)
    private static void zenriVia$thinIce(class_2680 state, CallbackInfoReturnable<class_1921> cir) {
        // Other blocks leave the return value unset, so the normal mapping still picks their
        // layer.
        if (state.method_26204() instanceof ThinIceBlock) {
            cir.setReturnValue(class_1921.method_23583());
        }
    }
}
