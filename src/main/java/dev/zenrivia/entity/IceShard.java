/*
 * A short-range projectile that is removed after 60 ticks or 8 blocks of travel, whichever comes
 * first. It hurts the first living target other than its owner for 4 damage, and it destroys,
 * without drops, blocks that RifleRuntime.breakable accepts when they hold no block entity. The
 * start point is recorded on the first tick, and both tick and onHit measure range from it. damage
 * is public and latches after one successful hit.
 */
package dev.zenrivia.entity;

import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.gameplay.RifleRuntime;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public final class IceShard extends ThrowableItemProjectile {
    /**
     * Stays null until the first tick, so range is measured from where the shard sits on its first
     * update.
     */
    private Vec3 origin;
    /**
     * Becomes true after the first successful hurt, so one shard deals damage at most once.
     */
    private boolean damageDone;

    public IceShard(EntityType<? extends IceShard> type, Level level) {
        super(type, level);
    }

    @Override
    protected Item getDefaultItem() {
        return NovemberContent.ICE_SHARD.get();
    }

    @Override
    public void tick() {
        if (origin == null) origin = position();
        // 60 ticks is a 3-second lifetime, whatever the distance covered.
        if (tickCount >= 60) {
            discard();
            return;
        }
        super.tick();
        // Range is capped at 8 blocks from where the shard started.
        if (position().distanceToSqr(origin) >= 64.0) {
            // 64 is 8 squared; a step that ends 8.6 blocks out is pulled back to exactly 8 blocks
            // along the same direction before removal.
            setPos(origin.add(position().subtract(origin).normalize().scale(8.0)));
            discard();
        }
    }

    @Override
    protected void onHitEntity(EntityHitResult result) {
        super.onHitEntity(result);
        if (result.getEntity() instanceof LivingEntity living) {
            damage(living);
        }
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        super.onHitBlock(result);
        if (level() instanceof ServerLevel serverLevel) {
            BlockState state = serverLevel.getBlockState(result.getBlockPos());
            // Blocks with a block entity are never broken, and passing false to destroyBlock drops
            // no items.
            if (RifleRuntime.breakable(state) && serverLevel.getBlockEntity(result.getBlockPos()) == null) {
                serverLevel.destroyBlock(result.getBlockPos(), false, this);
            }
        }
    }

    @Override
    protected void onHit(HitResult result) {
        // A hit found more than 8 blocks from the origin is ignored entirely. A hit before the
        // first tick, while origin is still null, is still handled.
        if (origin == null || result.getLocation().distanceToSqr(origin) <= 64.0) {
            super.onHit(result);
        }
        // The shard is removed on the server after any hit, whether that hit was handled or
        // skipped.
        if (!level().isClientSide()) {
            discard();
        }
    }

    public boolean damage(LivingEntity target) {
        // Damage is refused on the client, after a previous hit, against the owner and against
        // dead targets.
        if (!damageDone && level() instanceof ServerLevel serverLevel
                && target != getOwner() && target.isAlive()) {
            // If hurtServer reports no damage, damageDone stays false and a later call may try
            // again.
            damageDone = target.hurtServer(serverLevel, damageSources().thrown(this, getOwner()), 4.0f);
            return damageDone;
        }
        return false;
    }
}
