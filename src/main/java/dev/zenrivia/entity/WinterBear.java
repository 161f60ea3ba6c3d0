/*
 * A hostile polar bear variant that hunts players and anyone who hurts it. Its melee goal makes it
 * rear up and growl just before each strike. It catches fire in daylight under open sky. It can
 * carry up to two riders, a bow-wielding stray and, if the config allows, a Frostbite, seated
 * front and back. Because registerGoals does not call super, none of the polar bear's own goals
 * are used.
 */
package dev.zenrivia.entity;

import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.polarbear.PolarBear;
import net.minecraft.world.entity.monster.skeleton.Stray;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class WinterBear extends PolarBear {
    public WinterBear(EntityType<? extends WinterBear> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new BearAttackGoal());
        goalSelector.addGoal(4, new WaterAvoidingRandomStrollGoal(this, 1.0));
        goalSelector.addGoal(5, new RandomLookAroundGoal(this));
        targetSelector.addGoal(1, new HurtByTargetGoal(this));
        // true requires line of sight to pick a player as the target.
        targetSelector.addGoal(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // Melee attack that rears up and growls shortly before striking a nearby target.
    private final class BearAttackGoal extends MeleeAttackGoal {
        BearAttackGoal() {
            // Chases at 1.2 times speed, and true keeps it pursuing even when the target is out of
            // sight.
            super(WinterBear.this, 1.2, true);
        }

        @Override
        protected void checkAndPerformAttack(LivingEntity target) {
            // Within reach it strikes and drops to all fours. Inside the warning zone it rears and
            // growls. Farther away it resets the cooldown and stays down.
            if (canPerformAttack(target)) {
                resetAttackCooldown();
                mob.doHurtTarget(getServerLevel(mob), target);
                setStanding(false);
            } else if (mob.distanceToSqr(target) < (target.getBbWidth() + 3.0f) * (target.getBbWidth() + 3.0f)) {
                if (isTimeToAttack()) {
                    setStanding(false);
                    resetAttackCooldown();
                }
                // Rears and plays the warning on every tick while 10 or fewer ticks remain before
                // the next attack.
                if (getTicksUntilNextAttack() <= 10) {
                    setStanding(true);
                    playWarningSound();
                }
            } else {
                // Resetting here means the bear must wait out a full cooldown after closing back
                // in.
                resetAttackCooldown();
                setStanding(false);
            }
        }

        @Override
        public void stop() {
            // Clears the standing pose so the bear is not left reared when the goal ends.
            setStanding(false);
            super.stop();
        }
    }

    @Override
    public void aiStep() {
        super.aiStep();
        // Burns in daylight when exposed to the sky.
        if (!level().isClientSide() && isAlive() && level().dimensionType().hasSkyLight()
                && Math.floorMod(level().getOverworldClockTime(), 24000L) < 12000L && !isInWaterOrRain()
                && level().canSeeSky(BlockPos.containing(getX(), getEyeY(), getZ()))) {
            // Sets 160 ticks (8 seconds) of fire, refreshed on every qualifying tick.
            setRemainingFireTicks(160);
        }
    }

    public void addRiders(ServerLevel level) {
        // Each rider is skipped if create returns null, and the frostbite is always skipped while
        // frostbites are disabled, so the bear may end up with one rider or none.
        Stray stray = EntityTypes.STRAY.create(level, EntitySpawnReason.JOCKEY);
        Frostbite frostbite = SeasonsConfig.INSTANCE.frostbitesEnabled
                ? NovemberEntities.FROSTBITE.get().create(level, EntitySpawnReason.JOCKEY)
                : null;
        if (stray != null) {
            stray.setPos(getX(), getY(), getZ());
            stray.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(Items.BOW));
            // Forces the mount, so riding is set up before the stray is added to the world.
            stray.startRiding(this, true, false);
            level.addFreshEntity(stray);
        }
        if (frostbite != null) {
            frostbite.setPos(getX(), getY(), getZ());
            frostbite.startRiding(this, true, false);
            level.addFreshEntity(frostbite);
        }
    }

    @Override
    public LivingEntity getControllingPassenger() {
        // With no controlling passenger the riders never steer, and the bear keeps moving by its
        // own AI.
        return null;
    }

    @Override
    protected boolean canAddPassenger(Entity passenger) {
        // Caps the riders at two, matching the front and back seats below.
        return getPassengers().size() < 2;
    }

    // First passenger sits toward the front, the second toward the back.
    @Override
    public Vec3 getPassengerRidingPosition(Entity passenger) {
        double offset = getPassengers().indexOf(passenger) == 0 ? 0.5 : -0.5;
        // The first passenger sits 0.5 ahead and any other 0.5 behind, 1.25 up, and the offset is
        // rotated by the bear's yaw so the seats turn with its body.
        return position().add(new Vec3(0.0, 1.25, offset).yRot((float) -Math.toRadians(getYRot())));
    }
}
