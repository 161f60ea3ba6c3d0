// Stand-in for Minecraft: net.minecraft.world.level.block.VegetationBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Adds age and one-step growth absent from Minecraft's VegetationBlock, and omits its check of the
 * block below, so plants survive anywhere here.
 */
public abstract class VegetationBlock extends Block {
    protected VegetationBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(ageProperty(), ageProperty().min())); }
    protected abstract IntegerProperty ageProperty();
    protected Property<?>[] extraProperties() { return new Property<?>[0]; }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(ageProperty()); builder.add(extraProperties()); }
    @Override protected boolean isRandomlyTicking(BlockState state) { return state.getValue(ageProperty()) < ageProperty().max(); }
    @Override protected void randomTick(BlockState state, ServerLevel level, BlockPos pos, RandomSource random) {
        int age = state.getValue(ageProperty());
        if (age < ageProperty().max()) level.setBlock(pos, state.setValue(ageProperty(), age + 1), UPDATE_CLIENTS);
    }
}
