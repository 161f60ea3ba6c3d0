// Stand-in for Minecraft: net.minecraft.world.level.block.SnowLayerBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
    public static final int MAX_HEIGHT = 8;
    public static final IntegerProperty LAYERS = BlockStateProperties.LAYERS;
    public SnowLayerBlock(Properties properties) { super(properties); registerDefaultState(defaultBlockState().setValue(LAYERS, 1)); }
    @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(LAYERS); }
    @Override protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { return box(0, 0, 0, 16, state.getValue(LAYERS) * 2, 16); }
    @Override protected VoxelShape getCollisionShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) { int l = state.getValue(LAYERS); return l <= 1 ? Shapes.empty() : box(0, 0, 0, 16, (l - 1) * 2, 16); }
    @Override protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        BlockState below = level.getBlockState(pos.below());
        // Minecraft reads these blocks from a tag and also lets snow rest on a tagged set of
        // blocks whatever their shape; neither happens here.
        if (below.is(Blocks.ICE) || below.is(Blocks.PACKED_ICE) || below.is(Blocks.BARRIER)) return false;
        return below.is(this) && below.getValue(LAYERS) == MAX_HEIGHT || below.isFaceSturdy(level, pos.below(), net.minecraft.core.Direction.UP);
    }
    /**
     * Skips Minecraft's rule that replacing the clicked snow needs a click on its top face, so
     * side clicks add a layer here.
     */
    @Override protected boolean canBeReplaced(BlockState state, BlockPlaceContext context) { int l = state.getValue(LAYERS); return context.getItemInHand().is(asItem()) && l < MAX_HEIGHT ? true : l == 1; }
}
