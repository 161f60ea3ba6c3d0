/*
 * A block whose one override opens a SewingMenu tied to the block's level and position through
 * ContainerLevelAccess, titled with a translatable name.
 */
package dev.zenrivia.content;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Opens the sewing menu when used without an item. */
public final class SewingTableBlock extends Block {
    public SewingTableBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Only the server opens the menu, but both sides return SUCCESS, so the use counts as
        // handled on client and server alike.
        if (!level.isClientSide())
            player.openMenu(new SimpleMenuProvider((id, inventory, who) -> new SewingMenu(id, inventory,
                    ContainerLevelAccess.create(level, pos)), Component.translatable("container.the_seasons.sewing")));
        return InteractionResult.SUCCESS;
    }
}
