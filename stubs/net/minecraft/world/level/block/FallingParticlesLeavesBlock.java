// Stand-in for Minecraft: net.minecraft.world.level.block.FallingParticlesLeavesBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;

public class FallingParticlesLeavesBlock extends LeavesBlock {
    public FallingParticlesLeavesBlock(Properties properties) { super(properties); }
    protected void makeFallingLeavesParticles(Level level, BlockPos position, RandomSource random) {}
}
