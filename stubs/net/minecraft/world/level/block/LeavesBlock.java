// Stand-in for Minecraft: net.minecraft.world.level.block.LeavesBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

/**
 * Leaves here never update DISTANCE or decay; in Minecraft, distance to logs is recomputed and
 * distant non-persistent leaves decay.
 */
public class LeavesBlock extends Block implements SimpleWaterloggedBlock {
    public static final IntegerProperty DISTANCE = BlockStateProperties.DISTANCE;
    public static final BooleanProperty PERSISTENT = BlockStateProperties.PERSISTENT, WATERLOGGED = BlockStateProperties.WATERLOGGED;
    public LeavesBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(DISTANCE, 7).setValue(PERSISTENT, false).setValue(WATERLOGGED, false)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(DISTANCE, PERSISTENT, WATERLOGGED); }
}
