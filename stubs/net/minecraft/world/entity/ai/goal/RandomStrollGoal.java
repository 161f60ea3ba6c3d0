// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.RandomStrollGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.PathfinderMob;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob mob;
    protected final double speedModifier;
    public RandomStrollGoal(PathfinderMob mob, double speedModifier) { this.mob = mob; this.speedModifier = speedModifier; setFlags(EnumSet.of(Flag.MOVE)); }
    /**
     * Unlike Minecraft, no random chance or picked destination is needed to start.
     */
    @Override public boolean canUse() { return !mob.isVehicle() && !mob.isNoAi(); }
    @Override public boolean canContinueToUse() { return !mob.getNavigation().isDone() && !mob.isVehicle(); }
    @Override public void stop() { mob.getNavigation().stop(); }
}
