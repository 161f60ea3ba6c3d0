// Stand-in for Minecraft: net.minecraft.world.level.block.FallingParticlesLeavesBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class FallingParticlesLeavesBlock extends LeavesBlock {
    public FallingParticlesLeavesBlock(Properties properties) { super(properties); }
    /** The client's display tick of the block: it lets a leaf fall. */
    @Override public void animateTick(BlockState state, Level level, BlockPos pos, RandomSource random) { makeFallingLeavesParticles(level, pos, random); }
    protected void makeFallingLeavesParticles(Level level, BlockPos position, RandomSource random) {
        level.addParticle(ParticleTypes.TINTED_LEAVES, position.getX() + random.nextDouble(), position.getY() - 0.05, position.getZ() + random.nextDouble(), 0, 0, 0);
    }
}
