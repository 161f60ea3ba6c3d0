/*
 * A single-stack drinkable thermos: use only starts drinking when TeaTemperature reports cups
 * left, and finishing the drink pours one cup on the server, applies that tea's remedy effects and
 * gives a small food gain.
 */
package dev.zenrivia.content;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.Level;

final class ThermosItem extends Item {
    ThermosItem(Properties properties) { super(properties.stacksTo(1).component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK)); }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // PASS on an empty thermos stops the drinking action from starting.
        if (TeaTemperature.cups(player.getItemInHand(hand)) == 0) return InteractionResult.PASS;
        return super.use(level, player, hand);
    }

    @Override
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof ServerPlayer player) {
            ItemStack tea = TeaTemperature.pour(stack, player.level().getServer().overworld().getGameTime());
            // eat(1, 0.2F) adds one hunger point; nothing is applied if pour returned EMPTY.
            if (tea.getItem() instanceof RemedyItem remedy) { remedy.applyEffects(tea, player); player.getFoodData().eat(1, 0.2F); }
        }
        // super is not called, so the same thermos stack is returned, changed only by the cup that
        // pour removed.
        return stack;
    }
}
