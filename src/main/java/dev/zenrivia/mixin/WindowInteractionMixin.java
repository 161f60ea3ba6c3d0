/*
 * Gives WindowWeather the first chance at every server-side use of an item on a block. When
 * interact returns true, the result becomes SUCCESS and vanilla useItemOn is skipped entirely;
 * otherwise vanilla proceeds untouched. WindowBucketMixin covers water buckets on the separate
 * BucketItem.use path.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.WindowWeather;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.ServerPlayerGameMode;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Window interaction takes precedence over normal item use on blocks. */
@Mixin(ServerPlayerGameMode.class)
abstract class WindowInteractionMixin {

    @Inject(method = "useItemOn", at = @At("HEAD"), cancellable = true)
    private void zenriVia$cleanWindow(
        ServerPlayer player,
        Level level,
        ItemStack stack,
        InteractionHand hand,
        BlockHitResult hit,
        CallbackInfoReturnable<InteractionResult> cir
    ) {
        if (WindowWeather.interact(player, hand, hit)) {
            cir.setReturnValue(InteractionResult.SUCCESS);
        }
    }
}
