// Stand-in for Minecraft: net.minecraft.world.entity.projectile.ThrowableProjectile, only the members this mod uses.
package net.minecraft.world.entity.projectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class ThrowableProjectile extends Projectile {
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, Level level) { super(type, level); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, double x, double y, double z, Level level) { this(type, level); setPos(x, y, z); }
    protected ThrowableProjectile(EntityType<? extends ThrowableProjectile> type, LivingEntity owner, Level level) { this(type, owner.getX(), owner.getEyeY() - 0.1, owner.getZ(), level); setOwner(owner); }
    protected double getDefaultGravity() { return 0.03; }

    @Override
    public void tick() {
        Vec3 start = position();
        Vec3 motion = getDeltaMovement();
        Vec3 end = start.add(motion);
        HitResult hit = level() == null ? null : findHit(start, end);
        if (hit != null) {
            onHit(hit);
            if (isRemoved()) return;
        }
        setPos(end);
        Vec3 next = motion.scale(isInWater() ? 0.8 : 0.99);
        if (!isNoGravity()) next = next.add(0.0, -getDefaultGravity(), 0.0);
        setDeltaMovement(next);
        super.tick();
    }

    /**
     * Minecraft traces blocks along the whole path and tests every hittable entity; this stub
     * takes the living entity nearest the start inside a padded box, checks only the block at the
     * end point and always reports the UP face.
     */
    private HitResult findHit(Vec3 start, Vec3 end) {
        double w = getBbWidth() / 2.0 + 0.3;
        AABB swept = new AABB(Math.min(start.x, end.x) - w, Math.min(start.y, end.y) - w, Math.min(start.z, end.z) - w,
                Math.max(start.x, end.x) + w, Math.max(start.y, end.y) + getBbHeight() + w, Math.max(start.z, end.z) + w);
        Entity nearest = null;
        for (Entity candidate : level().getEntitiesOfClass(LivingEntity.class, swept, this::canHitEntity)) {
            if (nearest == null || candidate.distanceToSqr(start) < nearest.distanceToSqr(start)) nearest = candidate;
        }
        if (nearest != null) return new EntityHitResult(nearest);
        BlockPos pos = BlockPos.containing(end.x, end.y, end.z);
        BlockState state = level().getBlockState(pos);
        if (!state.isAir() && state.getFluidState().isEmpty()) return new BlockHitResult(end, Direction.UP, pos, false);
        return null;
    }
}
