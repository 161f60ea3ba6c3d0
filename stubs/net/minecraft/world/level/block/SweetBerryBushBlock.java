// Stand-in for Minecraft: net.minecraft.world.level.block.SweetBerryBushBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class SweetBerryBushBlock extends VegetationBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_3;
    public SweetBerryBushBlock(Properties properties) { super(properties); }
    @Override protected IntegerProperty ageProperty() { return AGE; }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { super.randomTick(state, level, pos, random); }
}
