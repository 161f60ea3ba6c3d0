// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.FloatGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FloatGoal extends Goal {
    protected final Mob mob;
    public FloatGoal(Mob mob) { this.mob = mob; }
    @Override public boolean canUse() { return false; }
}
