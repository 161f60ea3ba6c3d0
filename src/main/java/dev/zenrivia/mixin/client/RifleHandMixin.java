/*
 * Intercepts first-person arm and item submission and draws the rifle through RifleRenderer
 * instead of vanilla when the rifle is held in the main hand.
 */
package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.client.ClientRifle;
import dev.zenrivia.client.RifleRenderer;
import dev.zenrivia.content.RifleItems;

import net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Replaces only the main-hand visual when the local player holds the rifle. */
@Mixin(FirstPersonHandsAndItemsRenderer.class)
abstract class RifleHandMixin {
    @Inject(method = "submitArmWithItem", at = @At("HEAD"), cancellable = true)
    private void zenriVia$rifleHands(PlayerRenderState player, FirstPersonHandsAndItemsRenderState state,
            float partialTick, float xRot, InteractionHand hand, float attack, ItemStack item,
            float armY, PoseStack pose, SubmitNodeCollector collector, int light, CallbackInfo callback) {
        // All three conditions must hold. Off-hand calls, and stacks RifleItems does not recognise
        // as rifles, fall through to vanilla even while held() is true.
        if (ClientRifle.held() && hand == InteractionHand.MAIN_HAND && RifleItems.rifle(item)) {
            // Passes the pose stack, collector and light through. The cancel then skips vanilla's
            // arm and item for this hand, so nothing is drawn twice.
            RifleRenderer.render(item, partialTick, pose, collector, light);
            callback.cancel();
        }
    }
}
