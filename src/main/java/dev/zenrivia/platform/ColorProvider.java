package dev.zenrivia.platform;

import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/** {@code view} and {@code pos} are null when the color is requested outside a world. */
@FunctionalInterface
public interface ColorProvider {
    /**
     * Implementations must tolerate null view and pos, because the out-of-world color path passes
     * both.
     */
    int color(BlockState state, BlockAndTintGetter view, BlockPos pos);
}
