// Stand-in for Minecraft: net.minecraft.world.entity.projectile.Projectile, only the members this mod uses.
package net.minecraft.world.entity.projectile;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Projectile extends Entity {
    private Entity owner;
    private UUID ownerUUID;
    protected Projectile(EntityType<? extends Projectile> type, Level level) { super(type, level); }

    public void setOwner(Entity owner) { this.owner = owner; this.ownerUUID = owner == null ? null : owner.getUUID(); }
    public Entity getOwner() {
        if (owner != null && !owner.isRemoved()) return owner;
        if (ownerUUID != null && level() instanceof ServerLevel server) owner = server.getEntity(ownerUUID);
        return owner;
    }
    @Override public void tick() { super.tick(); }

    public void shoot(double x, double y, double z, float velocity, float inaccuracy) {
        Vec3 direction = new Vec3(x, y, z).normalize();
        Vec3 motion = new Vec3(direction.x + getRandom().nextGaussian() * 0.0075 * inaccuracy,
                direction.y + getRandom().nextGaussian() * 0.0075 * inaccuracy,
                direction.z + getRandom().nextGaussian() * 0.0075 * inaccuracy).scale(velocity);
        setDeltaMovement(motion);
        double horizontal = Math.sqrt(motion.x * motion.x + motion.z * motion.z);
        setYRot((float) (Math.atan2(motion.x, motion.z) * 180.0 / Math.PI));
        setXRot((float) (Math.atan2(motion.y, horizontal) * 180.0 / Math.PI));
    }
    public void shootFromRotation(Entity shooter, float xRot, float yRot, float zOffset, float velocity, float inaccuracy) {
        double radians = Math.PI / 180.0;
        double x = -Math.sin(yRot * radians) * Math.cos(xRot * radians);
        double y = -Math.sin((xRot + zOffset) * radians);
        double z = Math.cos(yRot * radians) * Math.cos(xRot * radians);
        shoot(x, y, z, velocity, inaccuracy);
        Vec3 shooterMotion = shooter.getDeltaMovement();
        setDeltaMovement(getDeltaMovement().add(shooterMotion.x, shooter.onGround() ? 0.0 : shooterMotion.y, shooterMotion.z));
    }

    protected void onHit(HitResult result) {
        if (result instanceof EntityHitResult entityHit) onHitEntity(entityHit);
        else if (result instanceof BlockHitResult blockHit) onHitBlock(blockHit);
    }
    protected void onHitEntity(EntityHitResult result) {}
    /**
     * Empty here, while Minecraft tells the struck block that a projectile hit it.
     */
    protected void onHitBlock(BlockHitResult result) {}
    /**
     * Here the owner becomes hittable after two ticks; Minecraft waits until the projectile has
     * left the owner's bounding box and also asks the target whether projectiles can hit it.
     */
    protected boolean canHitEntity(Entity target) { return target != this && target.isAlive() && !target.isSpectator() && (target != getOwner() || tickCount > 2); }
}
