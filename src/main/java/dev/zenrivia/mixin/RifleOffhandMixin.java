/*
 * Moves a rifle out of a server player's offhand at the end of each tick.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.RifleItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
abstract class RifleOffhandMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void zenriVia$keepRifleInMainHand(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer)(Object)this;
        ItemStack offhand = player.getOffhandItem();
        if (!RifleItems.rifle(offhand)) return;
        // The stack is copied before the offhand is cleared, so the moved rifle does not depend on
        // the emptied slot.
        ItemStack moved = offhand.copy();
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        // An empty main hand takes the rifle. Otherwise it goes into the inventory, and if the
        // inventory cannot take it, it is dropped from the player on the server side only.
        if (player.getMainHandItem().isEmpty()) player.setItemInHand(InteractionHand.MAIN_HAND, moved);
        else if (!player.getInventory().add(moved)) player.drop(moved, false, Prediction.SERVER_ONLY);
    }
}
