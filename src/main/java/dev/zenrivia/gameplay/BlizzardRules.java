package dev.zenrivia.gameplay;

/**
 * Pure rules of a blizzard: where and how often one may start, how strong it blows over its life,
 * and what that strength does to snow, water, projectiles and fog.
 */
public final class BlizzardRules {
    /** Ticks a storm takes to reach full strength, and ticks it takes to die down at the end. */
    private static final int RAMP_TICKS = 100;

    private BlizzardRules() {}

    /**
     * Outside winter only a player standing in a permanent-snow biome could ever see a blizzard,
     * so the daily roll uses the month factor then and 0 otherwise.
     */
    public static double naturalFactor(boolean winter, boolean permanentSnow, double monthFactor) {
        return winter || permanentSnow ? monthFactor : 0.0D;
    }

    /**
     * Permanent-snow biomes are always in reach of a blizzard; other biomes only in winter, and
     * only when they have a seasonal climate (no blizzards over deserts or jungles).
     */
    public static boolean eligible(boolean winter, boolean permanentSnow, boolean seasonalClimate) {
        return permanentSnow || winter && seasonalClimate;
    }

    /**
     * Rises linearly over the first 100 ticks of age and falls linearly over the last 100
     * remaining ticks, scaled by the ending scale. For example, age 50 gives 0.5; 25 ticks left
     * with an ending scale of 0.8 gives 0.2. No ticks left gives 0.
     */
    public static float strength(int age, int remainingTicks, float endingScale) {
        if (remainingTicks <= 0) return 0.0F;
        float rise = Math.min(1.0F, age / (float) RAMP_TICKS);
        float fall = Math.min(1.0F, remainingTicks / (float) RAMP_TICKS);
        return rise * fall * endingScale;
    }

    /**
     * Chance per attempt that a spot gains a snow layer. Snow drifts against obstacles, so a spot
     * beside one gets twice the chance of open ground. For example, strength 1 gives 0.35 in the
     * open and 0.7 beside a wall.
     */
    public static double accumulationChance(boolean nearObstacle, float strength) {
        return strength * (nearObstacle ? 0.70D : 0.35D);
    }

    /**
     * The wind strips snow off anything standing above its lowest open neighbour, so a pile grows
     * only while it is less than one block (8 layers) higher than that neighbour. Fully sheltered
     * piles (shelter equal to depth) always grow.
     */
    public static boolean canAccumulate(int depthLayers, int shelterLayers) {
        return depthLayers - shelterLayers < 8;
    }

    /**
     * Water needs the storm to have lasted a while before it freezes: the chance grows over the
     * first minute (1200 ticks) of age up to a quarter of the strength.
     */
    public static double freezingChance(int age, float strength) {
        double settled = Math.min(1.0D, age / 1200.0D);
        return settled * strength * 0.25D;
    }

    /**
     * Gusts blow for 15 ticks out of every 80. Negative times follow the same pattern.
     */
    public static boolean gust(long gameTime) {
        return Math.floorMod(gameTime, 80L) < 15L;
    }

    /**
     * Share of its speed a projectile keeps per tick in the storm: 1 without a storm, 0.85 at full
     * strength.
     */
    public static double projectileRetention(float strength) {
        return 1.0D - 0.15D * strength;
    }

    /**
     * Moves a fog distance toward the storm's target by strength. The storm only ever closes the
     * fog in: a vanilla distance already nearer than the target stays.
     */
    public static float fogDistance(float vanilla, float target, float strength) {
        float closest = Math.min(vanilla, target);
        return vanilla + (closest - vanilla) * strength;
    }
}
