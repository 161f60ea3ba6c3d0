// Stand-in for Minecraft: net.minecraft.util.Mth, only the members this mod uses.
package net.minecraft.util;

public final class Mth {
    public static final float PI = (float) Math.PI;
    public static final float HALF_PI = PI / 2.0F;
    public static final float TWO_PI = PI * 2.0F;
    public static final float DEG_TO_RAD = PI / 180.0F;
    public static final float RAD_TO_DEG = 180.0F / PI;
    private Mth() {}
    /**
     * Uses Math.sin and Math.cos directly, whereas the game reads a precomputed sine table, so
     * results can differ slightly from in-game values.
     */
    public static float sin(double v) { return (float) Math.sin(v); }
    public static float cos(double v) { return (float) Math.cos(v); }
    public static float sqrt(float v) { return (float) Math.sqrt(v); }
    public static int floor(double v) { return (int) Math.floor(v); }
    public static int ceil(double v) { return (int) Math.ceil(v); }
    public static float abs(float v) { return Math.abs(v); }
    public static int clamp(int v, int min, int max) { return Math.min(Math.max(v, min), max); }
    public static float clamp(float v, float min, float max) { return v < min ? min : Math.min(v, max); }
    public static double clamp(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
    public static float lerp(float t, float a, float b) { return a + t * (b - a); }
    public static double lerp(double t, double a, double b) { return a + t * (b - a); }
    public static int lerpInt(float t, int a, int b) { return a + floor(t * (b - a)); }
    public static float rotLerp(float t, float a, float b) { return a + t * wrapDegrees(b - a); }
    public static float wrapDegrees(float v) { float r = v % 360.0F; if (r >= 180.0F) r -= 360.0F; if (r < -180.0F) r += 360.0F; return r; }
    public static double wrapDegrees(double v) { double r = v % 360.0D; if (r >= 180.0D) r -= 360.0D; if (r < -180.0D) r += 360.0D; return r; }
    public static int positiveModulo(int a, int b) { return Math.floorMod(a, b); }
    public static float positiveModulo(float a, float b) { return (a % b + b) % b; }
    public static double positiveModulo(double a, double b) { return (a % b + b) % b; }
    public static float square(float v) { return v * v; }
    public static double square(double v) { return v * v; }
}
