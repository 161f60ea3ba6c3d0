/*
 * A plain block that can be waterlogged. It keeps a WATERLOGGED state that starts false and
 * reports a water source as its fluid while that state is set.
 */
package dev.zenrivia.content;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

/**
 * Ice that forms on water in the cold (SeasonalWorldEffects places it waterlogged) and cracks
 * under weight (ThinIce).
 */
public final class ThinIceBlock extends Block implements SimpleWaterloggedBlock {
    public ThinIceBlock(Properties properties) {
        super(properties);
        registerDefaultState(stateDefinition.any().setValue(BlockStateProperties.WATERLOGGED, false));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(BlockStateProperties.WATERLOGGED);
    }

    @Override
    protected FluidState getFluidState(BlockState state) {
        // The false argument gives a still source rather than falling water. Without the
        // waterlogged flag it falls back to the default fluid state.
        return state.getValue(BlockStateProperties.WATERLOGGED) ? Fluids.WATER.getSource(false) : super.getFluidState(state);
    }
}
