/*
 * Blocks a stunned player from attacking and from interacting with entities, using the same
 * CreeperStunEffect.active check that the movement redirects use.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.CreeperStunEffect;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
abstract class CreeperStunPlayerMixin {
    /**
     * Cancelling at the head skips the whole attack, so no damage or swing logic runs while
     * stunned.
     */
    @Inject(method = "attack", at = @At("HEAD"), cancellable = true)
    private void zenriVia$stopAttack(CallbackInfo ci) {
        if (CreeperStunEffect.active((Player)(Object)this)) ci.cancel();
    }

    @Inject(method = "interactOn", at = @At("HEAD"), cancellable = true)
    private void zenriVia$stopInteraction(CallbackInfoReturnable<InteractionResult> cir) {
        // Setting a return value cancels interactOn and reports FAIL to its caller.
        if (CreeperStunEffect.active((Player)(Object)this)) cir.setReturnValue(InteractionResult.FAIL);
    }
}
