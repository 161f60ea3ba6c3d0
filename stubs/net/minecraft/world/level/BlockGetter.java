// Stand-in for Minecraft: net.minecraft.world.level.BlockGetter, only the members this mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface BlockGetter extends LevelHeightAccessor {
    BlockState getBlockState(BlockPos pos);
    BlockEntity getBlockEntity(BlockPos pos);
    default FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }
    default int getLightEmission(BlockPos pos) { return getBlockState(pos).getLightEmission(); }
    default int getMaxLightLevel() { return 15; }

    default BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom(), to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        Direction missFace = nearest(from.x - to.x, from.y - to.y, from.z - to.z);
        if (length < 1.0E-7) return BlockHitResult.miss(to, missFace, BlockPos.containing(to));
        // Sampling about eight points per block of ray can skip a block touched only between
        // samples; the game visits every block crossed.
        int steps = (int) Math.ceil(length * 8.0) + 1;
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            BlockPos pos = BlockPos.containing(from.add(delta.scale(Math.min(1.0, i / (double) steps))));
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            VoxelShape shape = context.getBlockShape(state, this, pos);
            BlockHitResult best = null;
            double bestDist = Double.MAX_VALUE;
            if (!shape.isEmpty()) for (AABB box : shape.toAabbs()) {
                AABB moved = new AABB(box.minX + pos.getX(), box.minY + pos.getY(), box.minZ + pos.getZ(), box.maxX + pos.getX(), box.maxY + pos.getY(), box.maxZ + pos.getZ());
                if (moved.contains(from)) return new BlockHitResult(from, missFace, pos, true);
                var hit = moved.clip(from, to);
                if (hit.isPresent() && hit.get().distanceToSqr(from) < bestDist) { bestDist = hit.get().distanceToSqr(from); best = new BlockHitResult(hit.get(), face(moved, hit.get()), pos, false); }
            }
            // Fluid counts as a full cube, tried only without a block hit; the game clips the
            // fluid's shape and keeps the nearer hit.
            if (best == null && context.isFluidHit(getFluidState(pos))) {
                var hit = new AABB(pos).clip(from, to);
                if (hit.isPresent()) best = new BlockHitResult(hit.get(), face(new AABB(pos), hit.get()), pos, false);
            }
            if (best != null) return best;
        }
        return BlockHitResult.miss(to, missFace, BlockPos.containing(to));
    }
    private static Direction nearest(double x, double y, double z) {
        double ax = Math.abs(x), ay = Math.abs(y), az = Math.abs(z);
        return ax >= ay && ax >= az ? (x > 0 ? Direction.EAST : Direction.WEST) : ay >= az ? (y > 0 ? Direction.UP : Direction.DOWN) : (z > 0 ? Direction.SOUTH : Direction.NORTH);
    }
    private static Direction face(AABB box, Vec3 hit) {
        double e = 1.0E-6;
        if (Math.abs(hit.x - box.minX) < e) return Direction.WEST;
        if (Math.abs(hit.x - box.maxX) < e) return Direction.EAST;
        if (Math.abs(hit.y - box.minY) < e) return Direction.DOWN;
        if (Math.abs(hit.y - box.maxY) < e) return Direction.UP;
        if (Math.abs(hit.z - box.minZ) < e) return Direction.NORTH;
        return Direction.SOUTH;
    }
}
