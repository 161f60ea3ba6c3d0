/*
 * Wraps the beacon menu's effect confirmation. At HEAD it reads which core item sits in the
 * payment slot and maps it to a mode, before vanilla consumes the payment. At RETURN, if vanilla
 * accepted the payment, it writes that mode to the beacon block entity. The pending field carries
 * the mode from the first injection to the second, so the two must run as a pair within one call.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.gameplay.CoreBeacon;

import java.util.Optional;

import net.minecraft.core.Holder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.inventory.BeaconMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BeaconMenu.class)
abstract class CorePaymentMixin {
    @Shadow @Final private ContainerLevelAccess access;
    @Unique private int zenriVia$pendingCore;

    @Inject(method = "updateEffects", at = @At("HEAD"))
    private void zenriVia$capture(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary,
                                    CallbackInfoReturnable<Boolean> cir) {
        ItemStack payment = ((BeaconMenu) (Object) this).getSlot(0).getItem();
        // Any other payment item maps to 0, so paying with an ordinary item clears an existing
        // core.
        zenriVia$pendingCore = payment.is(NovemberContent.ICY_CORE.get()) ? 1
                : payment.is(NovemberContent.FIERY_CORE.get()) ? 2 : 0;
    }

    @Inject(method = "updateEffects", at = @At("RETURN"))
    private void zenriVia$activate(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary,
                                     CallbackInfoReturnable<Boolean> cir) {
        // A result of false means no payment was taken, and the stored mode stays unchanged.
        if (!Boolean.TRUE.equals(cir.getReturnValue())) return;
        // execute runs the action only when the menu is bound to a real block position.
        access.execute((level, pos) -> {
            BlockEntity blockEntity = level.getBlockEntity(pos);
            if (blockEntity instanceof CoreBeacon core) {
                core.zenriVia$core(zenriVia$pendingCore);
                // setChanged marks the block entity so the new mode is saved.
                level.getBlockEntity(pos).setChanged();
                // UPDATE_ALL notifies neighbours and sends the change to clients.
                level.sendBlockUpdated(pos, level.getBlockState(pos), level.getBlockState(pos), Block.UPDATE_ALL);
            }
        });
    }
}
