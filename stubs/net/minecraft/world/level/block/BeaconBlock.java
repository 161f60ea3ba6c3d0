// Stand-in for Minecraft: net.minecraft.world.level.block.BeaconBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.BlockEntityTypes;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class BeaconBlock extends BaseEntityBlock {
    public BeaconBlock(Properties properties) { super(properties); }
    @Override protected MapCodec<? extends BeaconBlock> codec() { return simpleCodec(BeaconBlock::new); }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BeaconBlockEntity(pos, state); }
    @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        // Unlike Minecraft, opening the menu here awards no beacon-interaction statistic.
        if (!level.isClientSide() && level.getBlockEntity(pos) instanceof BeaconBlockEntity beacon) player.openMenu(beacon);
        return InteractionResult.SUCCESS;
    }
    @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) { return createTickerHelper(type, BlockEntityTypes.BEACON, BeaconBlockEntity::tick); }
}
