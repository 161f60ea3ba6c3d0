/*
 * While the creeper stun effect is active, the server rejects a player's item use in the air, item
 * use on blocks, and block-breaking actions.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.CreeperStunEffect;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ServerboundPlayerActionPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ServerPlayerGameMode.class)
abstract class CreeperStunGameModeMixin {
    @Shadow protected ServerPlayer player;

    /**
     * FAIL is returned before any vanilla handling, so the item's use logic never runs.
     */
    @Inject(method = "useItem", at = @At("HEAD"), cancellable = true)
    private void zenriVia$stopUse(
            ServerPlayer player,
            Level level,
            ItemStack stack,
            InteractionHand hand,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        if (CreeperStunEffect.active(player)) {
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void zenriVia$stopUseOn(
            ServerPlayer player,
            Level level,
            ItemStack stack,
            InteractionHand hand,
            BlockHitResult hit,
            CallbackInfoReturnable<InteractionResult> cir
    ) {
        if (CreeperStunEffect.active(player)) {
            cir.setReturnValue(InteractionResult.FAIL);
        }
    }

    /**
     * This method gets no player parameter, so it reads the shadowed player field.
     */
    @Inject(method = "handleBlockBreakAction", at = @At("HEAD"), cancellable = true)
    private void zenriVia$stopMining(
            BlockPos pos,
            ServerboundPlayerActionPacket.Action action,
            Direction face,
            int height,
            int sequence,
            CallbackInfo ci
    ) {
        // Aborting a block break stays allowed while stunned.
        if (action != ServerboundPlayerActionPacket.Action.ABORT_DESTROY_BLOCK
                && CreeperStunEffect.active(player)) {
            // Cancelling drops the start or finish of a break, so the block takes no damage and is
            // not broken.
            ci.cancel();
        }
    }
}
