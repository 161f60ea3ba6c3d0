/*
 * Scales the block-breaking speed of server-side players by a factor that NovemberDiseases
 * computes.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.NovemberDiseases;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Player.class)
abstract class DiseaseMiningMixin {
    @Inject(method = "getDestroySpeed", at = @At("RETURN"), cancellable = true)
    private void zenriVia$corpseMining(BlockState state, CallbackInfoReturnable<Float> cir) {
        // Only ServerPlayer instances are scaled; other Player objects keep the speed the base
        // method computed. With a base of 2.0 and a factor of 0.5, the result is 1.0.
        if ((Object) this instanceof ServerPlayer player)
            cir.setReturnValue(cir.getReturnValue() * NovemberDiseases.miningFactor(player));
    }
}
