// Stand-in for Minecraft: net.minecraft.world.level.block.StemBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class StemBlock extends VegetationBlock implements BonemealableBlock {
    public static final IntegerProperty AGE = BlockStateProperties.AGE_7;
    public StemBlock(Properties properties) { super(properties); }
    @Override protected IntegerProperty ageProperty() { return AGE; }
    /**
     * Ages one step every random tick and never grows fruit; Minecraft's growth is chancy, needs
     * light, and a full stem places its fruit.
     */
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) { super.randomTick(state, level, pos, random); }
    @Override public boolean isValidBonemealTarget(LevelReader level, BlockPos pos, BlockState state, BonemealSource source) { return state.getValue(AGE) < 7; }
    @Override public boolean isBonemealSuccess(Level level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { return true; }
    /**
     * Adds exactly one age per bone meal, where Minecraft adds two to five.
     */
    @Override public void performBonemeal(ServerLevel level, RandomSource random, BlockPos pos, BlockState state, BonemealSource source) { level.setBlock(pos, state.setValue(AGE, Math.min(7, state.getValue(AGE) + 1)), UPDATE_CLIENTS); }
}
