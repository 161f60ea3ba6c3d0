package dev.zenrivia.client;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/** Render-state side channel for rifle item rendering. */
public interface RifleItemRenderState {
    /**
     * Passes the stack, display context and first-person flag alongside item rendering.
     */
    void zenriVia$rifle(ItemStack stack, ItemDisplayContext displayContext, boolean firstPerson);
}
