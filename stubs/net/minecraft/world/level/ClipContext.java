// Stand-in for Minecraft: net.minecraft.world.level.ClipContext, only the members this mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext collisionContext;
    /**
     * The entity is ignored; the game builds the collision context from it.
     */
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, net.minecraft.world.entity.Entity entity) { this(from, to, block, fluid, CollisionContext.empty()); }
    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, CollisionContext context) { this.from = from; this.to = to; this.block = block; this.fluid = fluid; this.collisionContext = context; }
    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }
    /**
     * All modes but COLLIDER use getShape here, unlike the game, where VISUAL and
     * FALLDAMAGE_RESETTING use other shapes.
     */
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) { return block == Block.COLLIDER ? state.getCollisionShape(level, pos, collisionContext) : state.getShape(level, pos, collisionContext); }
    public boolean isFluidHit(FluidState state) { return fluid == Fluid.ANY ? !state.isEmpty() : fluid == Fluid.SOURCE_ONLY ? state.isSource() : fluid == Fluid.WATER && state.is(net.minecraft.tags.FluidTags.WATER); }
    public enum Block { COLLIDER, OUTLINE, VISUAL, FALLDAMAGE_RESETTING }
    public enum Fluid { NONE, SOURCE_ONLY, ANY, WATER }
}
