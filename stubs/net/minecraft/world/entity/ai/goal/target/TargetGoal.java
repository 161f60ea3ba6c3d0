// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.target.TargetGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    public TargetGoal(Mob mob, boolean mustSee) { this.mob = mob; this.mustSee = mustSee; setFlags(java.util.EnumSet.of(Flag.TARGET)); }
    /**
     * Unlike Minecraft, no range, team or sight check is made.
     */
    @Override public boolean canContinueToUse() { return mob.getTarget() != null && mob.getTarget().isAlive(); }
    @Override public void stop() { mob.setTarget(null); }
}
