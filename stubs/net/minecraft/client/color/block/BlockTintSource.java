// Stand-in for Minecraft: net.minecraft.client.color.block.BlockTintSource, only the members this mod uses.
package net.minecraft.client.color.block;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockTintSource {
    int color(BlockState state);
    default int colorInWorld(BlockState state, BlockAndTintGetter level, BlockPos pos) { return color(state); }
}
