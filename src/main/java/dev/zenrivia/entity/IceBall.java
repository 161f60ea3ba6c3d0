/*
 * A thrown projectile that breaks on its first hit of any kind. On an entity hit it also deals
 * damage scaled to its current speed. On the server onHit broadcasts entity event 3, plays the
 * break sound and removes the ball, and each client answers event 3 in handleEntityEvent by
 * spawning item particles.
 */
package dev.zenrivia.entity;

import dev.zenrivia.content.NovemberContent;

import net.minecraft.core.particles.ItemParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public final class IceBall extends ThrowableItemProjectile {
    public IceBall(EntityType<? extends IceBall> type, Level level) {
        super(type, level);
    }

    public IceBall(Level level, LivingEntity thrower) {
        // Used by Frostbite.performRangedAttack; passing the thrower sets the owner, so the damage
        // below is credited to that mob.
        super(NovemberEntities.ICE_BALL.get(), thrower, level, new ItemStack(NovemberContent.ICE_BALL.get()));
    }

    @Override
    protected Item getDefaultItem() {
        return NovemberContent.ICE_BALL.get();
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        // Damage scales with the projectile's speed.
        float damage = (float) Math.ceil(getDeltaMovement().length() * 1.395);
        // At a speed of 1.6 this gives ceil(1.6 × 1.395) = ceil(2.232) = 3 damage, and a slower
        // ball can drop to 2 or 1.
        result.getEntity().hurt(damageSources().thrown(this, getOwner()), damage);
    }

    @Override
    protected void onHit(HitResult result) {
        super.onHit(result);
        // Removal happens only on the server; clients learn of the break through the broadcast
        // event.
        if (!level().isClientSide()) {
            level().broadcastEntityEvent(this, (byte) 3);
            playSound(NovemberSounds.BREAK.get(), 0.7f, 1.5f);
            discard();
        }
    }

    @Override
    public void handleEntityEvent(byte id) {
        // Event 3 shows the break on clients as eight item particles of the ball.
        if (id == 3) {
            for (int i = 0; i < 8; i++) {
                // Each particle spawns at the ball's position with zero velocity.
                level().addParticle(new ItemParticleOption(ParticleTypes.ITEM, getItem()), getX(), getY(), getZ(), 0.0, 0.0, 0.0);
            }
        }
    }
}
