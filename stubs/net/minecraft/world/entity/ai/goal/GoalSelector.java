// Stand-in for Minecraft: net.minecraft.world.entity.ai.goal.GoalSelector, only the members this mod uses.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

public class GoalSelector {
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    public void addGoal(int priority, Goal goal) { availableGoals.add(new WrappedGoal(priority, goal)); }
    public void removeAllGoals(Predicate<Goal> filter) { availableGoals.removeIf(wrapped -> { if (!filter.test(wrapped.getGoal())) return false; wrapped.stop(); return true; }); }
    public void removeGoal(Goal goal) { removeAllGoals(candidate -> candidate == goal); }
    public Set<WrappedGoal> getAvailableGoals() { return availableGoals; }

    /** Stops the running goals that can't go on, starts the usable ones whose flags no running goal of a higher or equal priority holds, then ticks the running ones. */
    public void tick() {
        for (WrappedGoal goal : List.copyOf(availableGoals)) if (goal.isRunning() && !goal.canContinueToUse()) goal.stop();
        lockedFlags.values().removeIf(goal -> !goal.isRunning());
        for (WrappedGoal goal : List.copyOf(availableGoals)) {
            if (goal.isRunning() || !flagsFreeFor(goal) || !goal.canUse()) continue;
            for (Goal.Flag flag : goal.getFlags()) { WrappedGoal holder = lockedFlags.put(flag, goal); if (holder != null) holder.stop(); }
            goal.start();
        }
        for (WrappedGoal goal : List.copyOf(availableGoals)) if (goal.isRunning()) goal.tick();
    }

    /** Each of the goal's flags is free or held by a goal it may replace. */
    private boolean flagsFreeFor(WrappedGoal goal) {
        return goal.getFlags().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).canBeReplacedBy(goal));
    }
}
