/*
 * A single-stack rifle item carrying the parts mask that RifleItems.state falls back on when the
 * stack stores none; using it fails in the off hand and is consumed in the main hand.
 */
package dev.zenrivia.content;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

public final class RifleItem extends Item {
    public final int defaultParts;

    public RifleItem(Properties properties, int defaultParts) {
        super(properties.stacksTo(1));
        this.defaultParts = defaultParts;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return hand == InteractionHand.OFF_HAND ? InteractionResult.FAIL : InteractionResult.CONSUME;
    }
}
