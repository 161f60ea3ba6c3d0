/*
 * Lets a dispenser holding shears harvest aloe or mint at the target position. It hooks the
 * dispenser's beehive-shearing check and reports success whenever either plant was sheared.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.AloeBlock;
import dev.zenrivia.content.MintBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.dispenser.ShearsDispenseItemBehavior;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(ShearsDispenseItemBehavior.class)
abstract class AloeDispenserMixin {
    @Inject(
            method = "tryShearBeehive",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void zenriVia$shearAloe(
            ServerLevel level,
            ItemStack tool,
            BlockPos pos,
            CallbackInfoReturnable<Boolean> cir
    ) {
        // aloe is tried first; mint only when no aloe was sheared
        if (AloeBlock.shear(level, pos) || MintBlock.shear(level, pos)) {
            // Setting a return value on this cancellable HEAD injection skips the vanilla beehive
            // logic and counts the dispense as successful. When nothing was sheared, the vanilla
            // check runs as usual.
            cir.setReturnValue(true);
        }
    }
}
