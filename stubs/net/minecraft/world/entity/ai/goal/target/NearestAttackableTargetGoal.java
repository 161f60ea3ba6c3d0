// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    protected final Class<T> targetType;
    protected LivingEntity target;
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, boolean mustSee) { super(mob, mustSee); this.targetType = targetType; }
    /** The nearest living one of the type within the mob's follow range, but no creative or spectating player. */
    @Override public boolean canUse() {
        double range = mob.getAttributeValue(Attributes.FOLLOW_RANGE);
        target = mob.level().getEntitiesOfClass(targetType, mob.getBoundingBox().inflate(range), candidate -> candidate != mob && candidate.isAlive()
                && !candidate.isCreative() && !candidate.isSpectator() && candidate.distanceToSqr(mob) <= range * range).stream().min(Comparator.comparingDouble(candidate -> candidate.distanceToSqr(mob))).orElse(null);
        return target != null;
    }
    @Override public void start() { mob.setTarget(target); }
}
