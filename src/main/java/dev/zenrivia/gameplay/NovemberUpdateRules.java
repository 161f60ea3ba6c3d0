/*
 * Pure calculations for the November update: when tea goes cold and how that weakens it, how loud
 * wind is under cover, thin-ice contact and load, and a blinking cup hint.
 */
package dev.zenrivia.gameplay;

/** Pure rules of the November content update. */
public final class NovemberUpdateRules {
    public static final int TEA_COOLING_TICKS = 12_000; // 10 minutes
    public static final int THERMOS_CUPS = 4;

    private NovemberUpdateRules() {}

    public static boolean teaCold(long madeTicks, long nowTicks) {
        // A now earlier than madeTicks counts as still hot, not as a negative age.
        return nowTicks >= madeTicks && nowTicks - madeTicks >= TEA_COOLING_TICKS;
    }

    public static int teaDuration(int hotDuration, boolean cold) {
        return cold ? hotDuration / 2 : hotDuration;
    }

    public static boolean teaCures(boolean cold, float cureBias) {
        return !cold || cureBias < 0.5F;
    }

    public static float windAudibility(int roofDepth, int openHorizontalDirections) {
        if (roofDepth >= 16 || (openHorizontalDirections == 0 && roofDepth >= 6)) return 0;
        float opening = Math.max(0, Math.min(1, openHorizontalDirections / 6.0F));
        // Example: three open sides and roof depth 2 give 0.5 × 0.8² = 0.32.
        return opening * (float) Math.pow(0.8D, Math.max(0, roofDepth));
    }

    public static boolean touchesThinIce(double feetY, double surfaceY, double downwardSpeed) {
        return Math.abs(feetY - surfaceY) <= 0.02D
                && Math.abs(downwardSpeed) < 0.1D;
    }

    public static int thinIceLoad(int current, boolean walking, boolean jumpedOff) {
        if (jumpedOff) return 300;
        // Jumping off pins the load at the 300 cap; otherwise it rises by 5 when walking or 3 when
        // not, still capped at 300.
        return Math.min(300, current + (walking ? 5 : 3));
    }

    public static boolean cupHint(long gameTick) {
        // True for 100 ticks, then false for 100.
        return Math.floorMod(gameTick / 100L, 2L) == 0L;
    }
}
