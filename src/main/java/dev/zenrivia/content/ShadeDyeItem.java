/*
 * Holds the shade it was built for and routes every living-entity interaction through collar(),
 * which checks the pet and, on the server, applies the shade's rgb value.
 */
package dev.zenrivia.content;

import dev.zenrivia.network.SeasonNetwork;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.animal.feline.Cat;
import net.minecraft.world.entity.animal.wolf.Wolf;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Dye of a custom shade; also recolors the collar of the user's own tamed wolf or cat. */
public final class ShadeDyeItem extends Item {
    public final SeasonPalette shade;

    public ShadeDyeItem(Properties properties, SeasonPalette shade) {
        super(properties);
        this.shade = shade;
    }

    public InteractionResult collar(ItemStack stack, Player player, LivingEntity entity) {
        // Requires a tame wolf or cat owned by this player; anything else returns PASS so other
        // interactions can go ahead.
        if (entity instanceof TamableAnimal pet && (entity instanceof Wolf || entity instanceof Cat)
                && pet.isTame() && pet.isOwnedBy(player)) {
            // The collar change, the broadcast and using up one dye happen on the server only. The
            // cast assumes wolves and cats implement ColoredAnimal. SUCCESS is returned on both
            // sides.
            if (!entity.level().isClientSide()) {
                ((ColoredAnimal) pet).zenriVia$collar(shade.rgb);
                SeasonNetwork.broadcastCollar(pet);
                stack.consume(1, player);
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity,
                                                  InteractionHand hand) {
        return collar(stack, player, entity);
    }
}
