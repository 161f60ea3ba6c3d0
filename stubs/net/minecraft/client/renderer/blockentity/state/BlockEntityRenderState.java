// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState, only the members this mod uses.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityRenderState {
    public BlockPos blockPos;
    public BlockState blockState;
    public int lightCoords = 15728880;
}
