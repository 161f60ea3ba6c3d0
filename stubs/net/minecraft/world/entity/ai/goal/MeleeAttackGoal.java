// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.MeleeAttackGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;

public class MeleeAttackGoal extends Goal {
    protected final PathfinderMob mob;
    private final double speedModifier;
    /**
     * This is never read in the stub, while Minecraft uses it to keep chasing an unseen target.
     */
    private final boolean followingTargetEvenIfNotSeen;
    private int ticksUntilNextAttack;

    public MeleeAttackGoal(PathfinderMob mob, double speedModifier, boolean followingTargetEvenIfNotSeen) {
        this.mob = mob; this.speedModifier = speedModifier; this.followingTargetEvenIfNotSeen = followingTargetEvenIfNotSeen;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }
    @Override public boolean canUse() { LivingEntity target = mob.getTarget(); return target != null && target.isAlive(); }
    @Override public boolean canContinueToUse() { return canUse(); }
    /**
     * Minecraft also sets the mob aggressive here and clears that in stop.
     */
    @Override public void start() { mob.getNavigation().moveTo(mob.getTarget(), speedModifier); ticksUntilNextAttack = 0; }
    @Override public void stop() { mob.getNavigation().stop(); }
    @Override public boolean requiresUpdateEveryTick() { return true; }
    /**
     * Unlike Minecraft, this never re-paths toward the target.
     */
    @Override public void tick() {
        LivingEntity target = mob.getTarget();
        if (target == null) return;
        mob.getLookControl().setLookAt(target, 30.0f, 30.0f);
        ticksUntilNextAttack = Math.max(ticksUntilNextAttack - 1, 0);
        checkAndPerformAttack(target);
    }
    protected void checkAndPerformAttack(LivingEntity target) {
        if (canPerformAttack(target)) {
            resetAttackCooldown();
            mob.swing(InteractionHand.MAIN_HAND);
            mob.doHurtTarget(getServerLevel(mob), target);
        }
    }
    protected void resetAttackCooldown() { ticksUntilNextAttack = adjustedTickDelay(getAttackInterval()); }
    protected boolean isTimeToAttack() { return ticksUntilNextAttack <= 0; }
    protected boolean canPerformAttack(LivingEntity target) { return isTimeToAttack() && mob.isWithinMeleeAttackRange(target); }
    protected int getTicksUntilNextAttack() { return ticksUntilNextAttack; }
    protected int getAttackInterval() { return adjustedTickDelay(20); }
}
