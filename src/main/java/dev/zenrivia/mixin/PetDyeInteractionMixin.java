/*
 * Intercepts right-click interaction on wolves and cats before vanilla handling runs. A held shade
 * dye is handed to its collar method, and that result is returned unless it is PASS. A vanilla dye
 * on a tame pet owned by the player, with a custom collar index of 0 or more, resets that index to
 * -1 on the server and broadcasts the change. The interaction ends there only when the dye matches
 * the vanilla collar color; otherwise vanilla mobInteract continues.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.ColoredAnimal;
import dev.zenrivia.content.ShadeDyeItem;
import dev.zenrivia.network.SeasonNetwork;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.DyeItem;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Handles dye items on wolves and cats. Shade dyes set the custom collar; a vanilla
 * dye on an owned, custom-collared pet clears the custom collar, and is consumed
 * when it matches the underlying vanilla collar color.
 */
@Mixin({Wolf.class, Cat.class})
abstract class PetDyeInteractionMixin {

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void zenriVia$dye(Player player, InteractionHand hand,
                                CallbackInfoReturnable<InteractionResult> cir) {
        // The cast goes through Object because the mixin class is not a TamableAnimal at compile
        // time; at runtime this is the Wolf or Cat.
        TamableAnimal self = (TamableAnimal) (Object) this;
        ItemStack stack = player.getItemInHand(hand);

        if (stack.getItem() instanceof ShadeDyeItem dye) {
            InteractionResult result = dye.collar(stack, player, self);
            if (result != InteractionResult.PASS) {
                cir.setReturnValue(result);
            }
            // On PASS the vanilla interaction runs as usual.
        } else if (stack.getItem() instanceof DyeItem && self.isTame() && self.isOwnedBy(player)
                && ((ColoredAnimal) self).zenriVia$collar() >= 0) {
            DyeColor dyeColor = stack.get(DataComponents.DYE);
            DyeColor underlying = self instanceof Wolf w ? w.getCollarColor()
                    : ((Cat) self).getCollarColor();
            // Collar state changes and is broadcast only on the server; the client skips this but
            // still reaches the same return below.
            if (!self.level().isClientSide()) {
                ((ColoredAnimal) self).zenriVia$collar(-1);
                SeasonNetwork.broadcastCollar(self);
            }
            // Without this return a matching dye would fall through to vanilla handling; the dye
            // is used up only on the server.
            if (dyeColor == underlying) {
                if (!self.level().isClientSide()) stack.consume(1, player);
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
    }
}
