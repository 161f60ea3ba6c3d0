// Stand-in for Minecraft: net.minecraft.world.level.levelgen.Heightmap, only the members this mod uses.
package net.minecraft.world.level.levelgen;

import java.util.function.Predicate;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.BlockState;

public final class Heightmap {
    private Heightmap() {}
    private static boolean blocking(BlockState s) { return s.blocksMotion() || !s.getFluidState().isEmpty(); }

    public enum Types {
        WORLD_SURFACE_WG(s -> !s.isAir()),
        WORLD_SURFACE(s -> !s.isAir()),
        OCEAN_FLOOR_WG(BlockState::blocksMotion),
        OCEAN_FLOOR(BlockState::blocksMotion),
        MOTION_BLOCKING(Heightmap::blocking),
        /**
         * This stub leaves out leaves by the LEAVES tag, while Minecraft tests for a LeavesBlock
         * instance.
         */
        MOTION_BLOCKING_NO_LEAVES(s -> blocking(s) && !s.is(BlockTags.LEAVES));
        private final Predicate<BlockState> opaque;
        Types(Predicate<BlockState> opaque) { this.opaque = opaque; }
        public Predicate<BlockState> isOpaque() { return opaque; }
    }
}
