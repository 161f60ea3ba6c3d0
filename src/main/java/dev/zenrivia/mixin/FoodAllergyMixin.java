/*
 * Passes each item a player finishes using to DiseaseManager, and makes milk fail to clear effects
 * for players with the MILK disease. Both hooks read the shadowed useItem, which must still hold
 * the stack being used when they run.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.DiseaseManager;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(LivingEntity.class)
abstract class FoodAllergyMixin {
    @Shadow protected ItemStack useItem;

    /**
     * Runs at the head of completeUsingItem, before the base method uses up the stack.
     */
    @Inject(method = "completeUsingItem", at = @At("HEAD"))
    private void zenriVia$food(CallbackInfo ci) {
        // A copy is passed so that later changes to useItem do not reach the stack DiseaseManager
        // receives.
        if ((Object) this instanceof ServerPlayer player) DiseaseManager.consumed(player, useItem.copy());
    }

    /**
     * Milk stops clearing effects for players with disease MILK. This relies on useItem still being
     * the milk bucket when removeAllEffects is called.
     */
    @Inject(method = "removeAllEffects", at = @At("HEAD"), cancellable = true)
    private void zenriVia$allergicMilk(CallbackInfoReturnable<Boolean> cir) {
        // Returning false cancels removeAllEffects, so every active effect stays. Non-players,
        // other items and players without MILK fall through to the normal clearing.
        if ((Object) this instanceof ServerPlayer player
                && useItem.is(Items.MILK_BUCKET)
                && DiseaseManager.has(player, DiseaseManager.MILK)) cir.setReturnValue(false);
    }
}
