// Stand-in for Minecraft: net.minecraft.world.level.block.LiquidBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;

public class LiquidBlock extends Block {
    public static final IntegerProperty LEVEL = BlockStateProperties.LEVEL;
    protected final FlowingFluid fluid;
    public LiquidBlock(FlowingFluid fluid, Properties properties) { super(properties); this.fluid = fluid; registerDefaultState(defaultBlockState().setValue(LEVEL, 0)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LEVEL); }
    /**
     * Levels 8 to 15 give a falling flowing state of amount 1 here, whereas Minecraft gives
     * falling fluid of amount 8.
     */
    @Override protected FluidState getFluidState(BlockState state) { int level = state.getValue(LEVEL); return level == 0 ? fluid.getSource(false) : fluid.getFlowing(Math.max(1, 8 - Math.min(level, 7)), level >= 8); }
    public FlowingFluid getFluid() { return fluid; }
}
