/*
 * Throws an IceBall from the player's view direction on use, plays the snowball throw sound with a
 * randomly varied pitch, and takes one item from the held stack.
 */
package dev.zenrivia.content;

import dev.zenrivia.entity.IceBall;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;

/** Thrown like a snowball. */
public final class IceBallItem extends Item {
    public IceBallItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Pitch is 0.4 divided by a random value in 0.8 to 1.2, so it falls between about 0.33 and
        // 0.5.
        level.playSound(null, player.getX(), player.getY(), player.getZ(), SoundEvents.SNOWBALL_THROW, SoundSource.NEUTRAL,
                0.5f, 0.4f / (level.getRandom().nextFloat() * 0.4f + 0.8f));
        // Only the server spawns the ball; both sides use up one item.
        if (!level.isClientSide()) {
            IceBall ball = new IceBall(level, player);
            // Zero roll offset, speed 1.5 and inaccuracy 1.
            ball.shootFromRotation(player, player.getXRot(), player.getYRot(), 0, 1.5f, 1);
            level.addFreshEntity(ball);
        }
        player.getItemInHand(hand).consume(1, player);
        return InteractionResult.SUCCESS;
    }
}
