/*
 * A zombie variant that moves through powder snow without penalty, throws ice balls at targets
 * more than 3 blocks away and melee-strikes closer ones, freezing any living target its melee hit
 * lands on. registerGoals replaces the inherited melee goal with a ranged goal at priority 1 and a
 * slower melee goal at priority 2, and a distance check decides which one runs.
 * performRangedAttack spawns an IceBall aimed with an upward arc, and rangedInterval sets the
 * throw cadence from the world difficulty. It does not burn in sunlight, and it converts to a
 * plain zombie when drowning.
 */
package dev.zenrivia.entity;

import dev.zenrivia.content.NovemberContent;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.monster.zombie.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.pathfinder.PathType;
import net.minecraft.world.phys.Vec3;

public final class Frostbite extends Zombie implements RangedAttackMob {
    public Frostbite(EntityType<? extends Frostbite> type, Level level) {
        super(type, level);
        // A zero malus lets the pathfinder plan routes through and over powder snow as freely as
        // open ground; makeStuckInBlock below keeps the mob from being slowed once it is inside.
        setPathfindingMalus(PathType.POWDER_SNOW, 0.0f);
        setPathfindingMalus(PathType.ON_TOP_OF_POWDER_SNOW, 0.0f);
    }

    public static AttributeSupplier.Builder attributes() {
        // Starts from the zombie defaults and overrides only health (24) and movement speed
        // (0.21); NovemberEntities.attributes builds this for the frostbite type.
        return Zombie.createAttributes()
                .add(Attributes.MAX_HEALTH, 24.0)
                .add(Attributes.MOVEMENT_SPEED, 0.21);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // Drops every inherited MeleeAttackGoal so the zombie's own melee cannot compete with the
        // two attack goals added below.
        goalSelector.removeAllGoals(goal -> goal instanceof MeleeAttackGoal);
        // Throws ice balls only while the target is more than 3 blocks away; melee takes over up close.
        goalSelector.addGoal(1, new RangedAttackGoal(this, 1.0, rangedInterval(false), rangedInterval(true), 16.0f) {
            @Override
            public boolean canUse() {
                // distanceToSqr is squared, so 9.0 means 3 blocks; a target 4 blocks away gives 16
                // > 9 and the ranged goal runs, while at 2 blocks (4) it yields to melee.
                return getTarget() != null && distanceToSqr(getTarget()) > 9.0 && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return getTarget() != null && distanceToSqr(getTarget()) > 9.0 && super.canContinueToUse();
            }
        });
        goalSelector.addGoal(2, new MeleeAttackGoal(this, 1.0, false) {
            @Override
            protected int getAttackInterval() {
                // Spaces melee swings 30 ticks (1.5 seconds) apart.
                return 30;
            }
        });
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return NovemberSounds.AMBIENT.get();
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource damageSource) {
        return NovemberSounds.HURT.get();
    }

    @Override
    protected SoundEvent getDeathSound() {
        return NovemberSounds.DEATH.get();
    }

    @Override
    protected SoundEvent getStepSound() {
        return NovemberSounds.STEP.get();
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        // nextFloat is in [0, 1), so about one spawn in four holds an ice ball; super is not
        // called, so no other default equipment is given.
        if (random.nextFloat() > 0.75f) {
            setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(NovemberContent.ICE_BALL.get()));
        }
    }

    /**
     * Returns a bound in ticks, where max picks the upper one: Hard 15–30, Easy a fixed 60, any
     * other difficulty 20–40. It is read once when the goals are built, so a later change of
     * difficulty does not reach the existing goal.
     */
    private int rangedInterval(boolean max) {
        return switch (level().getDifficulty()) {
            case HARD -> max ? 30 : 15;
            case EASY -> 60;
            default -> max ? 40 : 20;
        };
    }

    @Override
    public void performRangedAttack(LivingEntity target, float velocity) {
        IceBall ball = new IceBall(level(), this);
        double dx = target.getX() - getX();
        double dz = target.getZ() - getZ();
        // Aims at one third of the target's height, measured from the ball's own spawn height.
        double dy = target.getY(0.33) - ball.getY();
        // The lift adds 0.15 per block of horizontal distance to offset the drop; a target 10
        // blocks away raises the aim by 1.5. The ball flies at speed 1.6 with 8.0 inaccuracy.
        ball.shoot(dx, dy + Math.sqrt(dx * dx + dz * dz) * 0.15, dz, 1.6f, 8.0f);
        level().addFreshEntity(ball);
        playSound(NovemberSounds.THROW.get(), 1.0f, 0.65f);
        swingForAttack(InteractionHand.MAIN_HAND);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        boolean result = super.doHurtTarget(level, target);
        if (result && target instanceof LivingEntity living) {
            // Applies 60 ticks (3 seconds) of freezing, only when the base attack landed and the
            // target is living.
            living.addEffect(new MobEffectInstance(NovemberContent.holder(NovemberContent.FREEZING_EFFECT), 60));
        }
        return result;
    }

    @Override
    protected EntityType<? extends Zombie> convertsToWhenDrowning() {
        return EntityTypes.ZOMBIE;
    }

    @Override
    protected boolean isSunSensitive() {
        return false;
    }

    @Override
    public void makeStuckInBlock(BlockState state, Vec3 motionMultiplier) {
        // Powder snow is ignored so it never slows the mob; other blocks still apply their
        // slowdown through the super call.
        if (!state.is(Blocks.POWDER_SNOW)) {
            super.makeStuckInBlock(state, motionMultiplier);
        }
    }
}
