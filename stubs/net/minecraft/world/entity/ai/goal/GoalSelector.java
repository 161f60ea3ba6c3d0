// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.GoalSelector, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void removeAllGoals(Predicate<Goal> filter) { availableGoals.removeIf(wrapped -> { if (!filter.test(wrapped.getGoal())) return false; wrapped.stop(); return true; }); }
    public void removeGoal(Goal goal) { removeAllGoals(candidate -> candidate == goal); }
    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }
    public void tick() {}
}
