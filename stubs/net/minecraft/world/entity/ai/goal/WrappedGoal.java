// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.WrappedGoal, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

/**
 * Unlike Minecraft's, this wrapper neither passes requiresUpdateEveryTick on to its goal nor
 * compares equal by its goal.
 */
public class WrappedGoal extends Goal {
    private final Goal goal;
    private final int priority;
    private boolean isRunning;
    public WrappedGoal(int priority, Goal goal) { this.priority = priority; this.goal = goal; }
    @Override public boolean canUse() { return goal.canUse(); }
    @Override public boolean canContinueToUse() { return goal.canContinueToUse(); }
    @Override public void start() { if (!isRunning) { isRunning = true; goal.start(); } }
    @Override public void stop() { if (isRunning) { isRunning = false; goal.stop(); } }
    @Override public void tick() { goal.tick(); }
    @Override public boolean isInterruptable() { return goal.isInterruptable(); }
    @Override public java.util.EnumSet<Flag> getFlags() { return goal.getFlags(); }
    public boolean canBeReplacedBy(WrappedGoal other) { return isInterruptable() && other.getPriority() < priority; }
    public boolean isRunning() { return isRunning; }
    public int getPriority() { return priority; }
    public Goal getGoal() { return goal; }
}
