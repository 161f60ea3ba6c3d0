/*
 * Hooks the start of class_918.method_23179. Stacks that RifleRenderer.custom accepts are drawn by
 * RifleRenderer instead of the normal model path, and every other stack returns at once, so it
 * renders exactly as before.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.RifleRenderer;
import dev.zenrivia.content.RifleItems;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1087;
import net.minecraft.class_1799;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_811;
import net.minecraft.class_918;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_918.class)
abstract class RifleItemLegacyMixin {
    @Inject(method = "method_23179", at = @At("HEAD"), cancellable = true)
    private void zenriVia$mesh(class_1799 stack, class_811 context, boolean leftHand, class_4587 poseStack, class_4597 bufferSource, int combinedLight, int combinedOverlay, class_1087 model, CallbackInfo ci) {
        if (!RifleRenderer.custom(stack)) {
            return;
        }

        // Only field_4322 and field_4321 count as first person here, and every other display
        // context goes to RifleRenderer.item.
        boolean firstPerson = context == class_811.field_4322 || context == class_811.field_4321;

        // Custom stacks that RifleItems.rifle rejects take the item path even in first person, and
        // the first-person call always passes a fixed 0.0F as its second argument.
        if (firstPerson && RifleItems.rifle(stack)) {
            RifleRenderer.render(stack, 0.0F, poseStack, bufferSource, combinedLight);
        } else {
            RifleRenderer.item(stack, context, poseStack, bufferSource, combinedLight);
        }

        // Cancelling only after one of the two draws means the default model and the custom one
        // never both render.
        ci.cancel();
    }
}
