/*
 * Lets a rifle stack, its display context and a preview flag be attached to each item render
 * state, and takes over drawing for that state. A caller fills the fields through zenriVia$rifle.
 * clear empties the stack. At the start of submit, a non-empty stack is drawn by RifleRenderer
 * instead of the normal item.
 */
package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.client.RifleItemRenderState;
import dev.zenrivia.client.RifleRenderer;
import dev.zenrivia.content.RifleItems;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ItemStackRenderState.class)
abstract class RifleItemStateMixin implements RifleItemRenderState {
    /**
     * An empty stack means no rifle is attached, and submit then falls through to normal item
     * rendering.
     */
    @Unique private ItemStack zenriVia$rifle = ItemStack.EMPTY;
    @Unique private boolean zenriVia$preview;
    @Unique private ItemDisplayContext zenriVia$context = ItemDisplayContext.NONE;

    @Override
    public void zenriVia$rifle(ItemStack stack, ItemDisplayContext context, boolean preview) {
        // The stack is copied, so later changes to the caller's stack do not alter what this state
        // draws.
        zenriVia$rifle = stack.copy();
        zenriVia$context = context;
        zenriVia$preview = preview;
    }

    @Inject(method = "clear", at = @At("HEAD"))
    private void zenriVia$clear(CallbackInfo ci) {
        // Only the stack needs resetting, because submit checks nothing else. Context and preview
        // are overwritten by the next zenriVia$rifle call.
        zenriVia$rifle = ItemStack.EMPTY;
    }

    @Inject(method = "submit", at = @At("HEAD"), cancellable = true)
    private void zenriVia$render(PoseStack pose, SubmitNodeCollector collector, int light, int overlay,
                                   int outline, CallbackInfo ci) {
        if (zenriVia$rifle.isEmpty()) {
            return;
        }
        // The full rifle model is drawn only for first-person hands. Every other context, and any
        // stack RifleItems.rifle rejects, goes through RifleRenderer.item.
        boolean held = zenriVia$context == ItemDisplayContext.FIRST_PERSON_RIGHT_HAND
                || zenriVia$context == ItemDisplayContext.FIRST_PERSON_LEFT_HAND;
        if (held && RifleItems.rifle(zenriVia$rifle)) {
            RifleRenderer.render(zenriVia$rifle, 0.0F, pose, collector, light);
        } else {
            RifleRenderer.item(zenriVia$rifle, zenriVia$context, pose, collector, light,
                    zenriVia$preview);
        }
        // Cancelling stops the normal submit, so the item is not drawn a second time.
        ci.cancel();
    }
}
