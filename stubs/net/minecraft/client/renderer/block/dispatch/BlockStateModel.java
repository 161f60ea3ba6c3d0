// Stand-in for Minecraft: net.minecraft.client.renderer.block.dispatch.BlockStateModel, only the members this mod uses.
package net.minecraft.client.renderer.block.dispatch;

import java.util.List;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockStateModel {
    /**
     * Adds no parts here; Minecraft's models add the parts that make up the block.
     */
    default void collectParts(BlockAndTintGetter view, BlockPos pos, BlockState state, RandomSource random, List<BlockStateModelPart> parts) { }
    default Object createGeometryKey(BlockAndTintGetter view, BlockPos pos, BlockState state, RandomSource random) { return this; }
}
