// Stand-in for Minecraft: net.minecraft.world.item.BucketItem, only the members this mod uses.
package net.minecraft.world.item;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class BucketItem extends Item {
    public BucketItem(Properties properties) { super(properties); }
    /** Pouring is not modelled; WindowBucketMixin targets this method. */
    @Override public InteractionResult use(Level level, Player player, InteractionHand hand) { return InteractionResult.PASS; }
}
