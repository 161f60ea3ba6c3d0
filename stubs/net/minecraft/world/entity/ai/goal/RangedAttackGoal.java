// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.RangedAttackGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob rangedAttackMob;
    private final double speedModifier;
    private final int attackIntervalMin, attackIntervalMax;
    private final float attackRadius;
    private int attackTime = -1;

    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackInterval, float attackRadius) { this(mob, speedModifier, attackInterval, attackInterval, attackRadius); }
    public RangedAttackGoal(RangedAttackMob mob, double speedModifier, int attackIntervalMin, int attackIntervalMax, float attackRadius) {
        if (!(mob instanceof LivingEntity)) throw new IllegalArgumentException("ArrowAttackGoal requires Mob implements RangedAttackMob");
        this.rangedAttackMob = mob; this.mob = (Mob) mob; this.speedModifier = speedModifier;
        this.attackIntervalMin = attackIntervalMin; this.attackIntervalMax = attackIntervalMax; this.attackRadius = attackRadius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    @Override public boolean canUse() { LivingEntity target = mob.getTarget(); return target != null && target.isAlive(); }
    @Override public boolean canContinueToUse() { return canUse(); }
    @Override public void stop() { attackTime = -1; }
    @Override public boolean requiresUpdateEveryTick() { return true; }
    /**
     * Unlike Minecraft, this tick never checks line of sight, moves toward the target or turns to
     * look at it; it only counts down and fires.
     */
    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        double distance = mob.distanceToSqr(target);
        if (--attackTime == 0) {
            float power = (float) Math.sqrt(distance) / attackRadius;
            rangedAttackMob.performRangedAttack(target, Math.clamp(power, 0.1f, 1.0f));
            attackTime = (int) Math.floor(power * (attackIntervalMax - attackIntervalMin) + attackIntervalMin);
        } else if (attackTime < 0) {
            attackTime = (int) Math.floor(Math.sqrt(distance) / attackRadius * (attackIntervalMax - attackIntervalMin) + attackIntervalMin);
        }
    }
}
