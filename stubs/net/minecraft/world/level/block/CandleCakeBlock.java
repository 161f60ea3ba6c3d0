// Stand-in for Minecraft: net.minecraft.world.level.block.CandleCakeBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class CandleCakeBlock extends Block {
    private final Block candle;
    public CandleCakeBlock(Block candle, Properties properties) { super(properties); this.candle = candle; registerDefaultState(defaultBlockState().setValue(BlockStateProperties.LIT, false)); }
    public Block getCandle() { return candle; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(BlockStateProperties.LIT); }
}
