/*
 * After vanilla appends item layers, each stack that RifleRenderer.custom accepts is marked
 * animated. Its item, display context and preview flag are stored on the render state through
 * RifleItemRenderState. Preview renders also get oversized GUI bounds.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.RifleItemRenderState;
import dev.zenrivia.client.RifleRenderer;

import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.client.renderer.item.ItemStackRenderState;
import net.minecraft.world.entity.ItemOwner;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.joml.Vector3f;
import org.joml.Vector3fc;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Marks custom-rendered rifle stacks in the item render state. */
@Mixin(ItemModelResolver.class)
abstract class RifleItemResolverMixin {
    @Inject(method = "appendItemLayers", at = @At("TAIL"))
    private void zenriVia$item(ItemStackRenderState state, ItemStack item, ItemDisplayContext context,
            Level level, ItemOwner owner, int seed, CallbackInfo callback) {
        // Stacks that are not custom keep their vanilla layers unchanged.
        if (!RifleRenderer.custom(item)) {
            return;
        }
        // This seed marks a preview render, which gets oversized GUI extents.
        boolean preview = seed == 150515;
        // Marks the state animated, so it is treated as changing between frames rather than fixed.
        state.setAnimated();
        ((RifleItemRenderState) state).zenriVia$rifle(item, context, preview);
        // The extra layer's extents span 9 × 9 × 1 units centred on the origin, from -4.5 to 4.5
        // in X and Y and -0.5 to 0.5 in Z, which gives the preview its enlarged GUI bounds.
        if (preview) {
            state.setOversizedInGui(true);
            state.newLayer().setExtents(() -> new Vector3fc[] {
                    new Vector3f(-4.5F, -4.5F, -0.5F), new Vector3f(4.5F, 4.5F, 0.5F)
            });
        }
    }
}
