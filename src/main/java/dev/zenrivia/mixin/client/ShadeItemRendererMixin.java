/*
 * Takes over class_756.method_3166 for block items whose block is a ShadeShulkerBlock or
 * ShadeBannerBlock. It builds a temporary block entity at class_2338.field_10980 from the block's
 * default state and passes it to the renderer obtained through class_310.method_1551(). It then
 * cancels the original call.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.content.ShadeBannerBlock;
import dev.zenrivia.content.ShadeShulkerBlock;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2573;
import net.minecraft.class_2586;
import net.minecraft.class_2627;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_756;
import net.minecraft.class_811;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_756.class)
abstract class ShadeItemRendererMixin {
    @Inject(method = "method_3166", at = @At("HEAD"), cancellable = true)
    private void zenriVia$item(class_1799 stack, class_811 mode, class_4587 poseStack, class_4597 bufferSource, int combinedLight, int combinedOverlay, CallbackInfo ci) {
        // Non-block items return without cancelling, so the stock path still draws them.
        if (!(stack.method_7909() instanceof class_1747 blockItem)) {
            return;
        }

        class_2586 entity;

        if (blockItem.method_7711() instanceof ShadeShulkerBlock block) {
            entity = new class_2627(class_2338.field_10980, block.method_9564());
        } else if (blockItem.method_7711() instanceof ShadeBannerBlock bannerBlock) {
            class_2573 banner = new class_2573(class_2338.field_10980, bannerBlock.method_9564());
            // The banner entity is filled from the stack, with the shade's nearestVanilla value as
            // the second argument.
            banner.method_10913(stack, bannerBlock.shade.nearestVanilla());
            entity = banner;
        } else {
            // Block items of any other block also leave untouched.
            return;
        }

        class_310.method_1551().method_31975().method_23077(entity, poseStack, bufferSource, combinedLight, combinedOverlay);
        // Cancelled only after the entity is drawn, so the stock path does not draw a second copy.
        ci.cancel();
    }
}
