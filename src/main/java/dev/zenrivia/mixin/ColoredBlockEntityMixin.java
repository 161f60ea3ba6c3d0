/*
 * Lets the vanilla shulker box and banner block entity types accept the mod's shade shulker and
 * shade banner blocks by forcing BlockEntityType.isValid to return true for those pairings. Any
 * other pairing falls through to the vanilla check.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.ShadeBannerBlock;
import dev.zenrivia.content.ShadeShulkerBlock;
import dev.zenrivia.content.ShadeWallBannerBlock;

import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(BlockEntityType.class)
abstract class ColoredBlockEntityMixin {
    @Inject(method = "isValid", at = @At("HEAD"), cancellable = true)
    private void zenriVia$valid(BlockState state, CallbackInfoReturnable<Boolean> cir) {
        // Compared by identity against the two vanilla types. The cast through Object is needed
        // because the mixin class is not a BlockEntityType at compile time.
        if (((Object) this == BlockEntityTypes.SHULKER_BOX && state.getBlock() instanceof ShadeShulkerBlock)
                || ((Object) this == BlockEntityTypes.BANNER && (state.getBlock() instanceof ShadeBannerBlock || state.getBlock() instanceof ShadeWallBannerBlock))) {
            cir.setReturnValue(true);
        }
    }
}
