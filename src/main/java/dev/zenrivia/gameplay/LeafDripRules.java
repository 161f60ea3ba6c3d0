/*
 * Drip chance falls linearly from 1 at the last rain tick to 0 once DRY_TICKS have passed; for
 * example, 600 elapsed ticks give 0.5.
 */
package dev.zenrivia.gameplay;

public final class LeafDripRules {
    public static final int DRY_TICKS = 1_200;

    private LeafDripRules() {}

    public static double probability(long lastRainTick, long currentTick) {
        long elapsed = currentTick - lastRainTick;
        return elapsed < 0 || elapsed >= DRY_TICKS ? 0 : 1 - elapsed / (double) DRY_TICKS;
    }
}
