/*
 * Supports snow on mobs: it decides which entity ids are skipped, turns hex colour strings into
 * RGB palettes whose slots marker and colorIndex convert to and from, steps a 0..100 coverage
 * value, and tints pixels. surfaceIndex picks a snow layer from a wavy edge (0 or 1 on top faces,
 * 2 or 3 on sides, -1 for none). pixel turns a layer and coverage into a grainy on/off decision.
 * playerPixel maps a skin pixel onto a body part's face and then calls both.
 */
package dev.zenrivia.gameplay;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class MobSnowRules {
    public static final List<String> COLORS = List.of("#FFFFFF", "#EAF7FF", "#CDEEFF", "#A9DFFF");

    private static final Set<String> EXCLUDED = Set.of(
            "allay","vex","squid","glow_squid","ghast","happy_ghast","skeleton_horse","snow_golem",
            "strider","tadpole","cod","salmon","tropical_fish","pufferfish",
            "villager","wandering_trader","pillager","vindicator","evoker","illusioner","ravager",
            "dolphin","enderman","goat","piglin","zombified_piglin","piglin_brute",
            "polar_bear","winter_bear","zombie_bear","blaze","bogged","frostbite","stray","husk","parched","breeze",
            "creeper","winter_creeper","guardian","elder_guardian","endermite","magma_cube","wither_skeleton",
            "shulker","witch","yeti","wither","ender_dragon");

    private MobSnowRules() {}

    public static boolean excluded(String entityId) {
        // When there is no colon, indexOf returns -1 and substring(0) keeps the whole id; for
        // example, "minecraft:Glow_Squid" becomes "glow_squid".
        String path = entityId.substring(entityId.indexOf(':') + 1).toLowerCase(Locale.ROOT);
        // The substring tests also exclude ids that only contain these words, such as anything
        // ending in "_fish".
        return EXCLUDED.contains(path) || path.contains("squid") || path.contains("ghast")
                || path.contains("nautilus") || path.contains("piglin") || path.endsWith("_fish")
                || path.contains("guardian");
    }

    /**
     * Static fields initialise in textual order, so COLORS is already set when this runs.
     */
    private static final int[] DEFAULT_PALETTE = palette(COLORS);

    public static int[] palette(List<String> colors) {
        int[] palette = new int[colors.size()];
        // -1 marks an unused slot; colorIndex compares against a 24-bit rgb value, which can never
        // equal -1.
        Arrays.fill(palette, -1);
        for (int i = 0; i < palette.length; i++) {
            String value = colors.get(i).replace("#", "");
            try {
                // Only exactly six hex digits left after removing '#' are accepted, so "#FFF"
                // stays -1.
                if (value.length() == 6) palette[i] = Integer.parseInt(value, 16);
            } catch (NumberFormatException ignored) {
                // Invalid values are treated like unused palette entries.
            }
        }
        return palette;
    }

    /**
     * Forces full alpha; the index must lie in 0..3 or the array access throws. For example,
     * marker(0) is 0xFFFFFFFF.
     */
    public static int marker(int index) { return 0xFF000000 | DEFAULT_PALETTE[index]; }

    public static int colorIndex(int argb, List<String> colors) {
        // Reuses the precomputed palette when the list equals COLORS and parses any other list on
        // every call.
        return colorIndex(argb, colors.equals(COLORS) ? DEFAULT_PALETTE : palette(colors));
    }

    public static int colorIndex(int argb, int[] palette) {
        // A fully transparent pixel never matches a slot.
        if (argb >>> 24 == 0) return -1;
        int rgb = argb & 0x00FFFFFF;
        for (int i = 0; i < palette.length; i++) if (rgb == palette[i]) return i;
        return -1;
    }

    public static int coverage(int previous, boolean snowing, boolean warm) {
        // Each call moves coverage 5 toward 100 while snowing, or 5 toward 0 when warm and not
        // snowing; snowing wins if both are true. For example, 98 while snowing gives 100.
        return Math.clamp(previous + (snowing ? 5 : warm ? -5 : 0), 0, 100);
    }

    public static int snowPixel(int argb, int x, int y, int size) {
        // scale is at least 1, so textures 64 wide or smaller use their raw coordinates, while a
        // 128 texture halves them to keep grain size relative to the texture.
        float scale = Math.max(1f, size / 64f);
        float ux = x / scale;
        float uy = y / scale;
        // Mixes coarse noise at a quarter of the frequency (78%) with fine noise (22%), giving a
        // value in 0..1.
        float grain = 0.78f * grain(ux / 4f, uy / 4f) + 0.22f * grain(ux, uy);
        int r = snowChannel(argb >> 16 & 255, 203, 251, grain);
        int g = snowChannel(argb >> 8 & 255, 228, 253, grain);
        int b = snowChannel(argb & 255, 246, 255, grain);
        // Keeps the original alpha and replaces only the RGB.
        return argb & 0xFF000000 | r << 16 | g << 8 | b;
    }

    private static int snowChannel(int original, int low, int high, float grain) {
        // Keeps 4.5% of the original channel and blends the rest from high at grain 0 to low at
        // grain 1. For example, red 0 at grain 0.5 gives round(227 * 0.955) = 217.
        return Math.round(original * 0.045f + (high + (low - high) * grain) * 0.955f);
    }

    private static float grain(float x, float y) {
        // Bilinear value noise: hashes the four surrounding lattice corners and interpolates
        // between them by the fractional parts.
        int x0 = (int) x, y0 = (int) y;
        float xf = x - x0, yf = y - y0;
        float top = hash(x0, y0) * (1 - xf) + hash(x0 + 1, y0) * xf;
        float bottom = hash(x0, y0 + 1) * (1 - xf) + hash(x0 + 1, y0 + 1) * xf;
        return top * (1 - yf) + bottom * yf;
    }

    private static float hash(int x, int y) {
        int h = x * 73244475 + y * 295559667;
        h = (h ^ h >>> 16) * 73244475;
        // Integer multiplication wraps silently; the low 8 bits are then scaled into 0..1.
        return ((h ^ h >>> 16) & 255) / 255f;
    }

    public static int surfaceIndex(float vertical, float height, float across, float seed, boolean topFace, boolean head) {
        // With drift in -1..1, the top-face boundary sits between .32 and .72 of the way across;
        // pixels before it get layer 0 and pixels after it get layer 1.
        if (topFace) return across < .52f + .20f * drift(across, seed) ? 0 : 1;

        float d = drift(across, seed);
        // Heads are capped at 24% of the height and at .65 + .60d; other parts cover 38% ±18% of
        // the height. For example, height 12 with d 0 gives 4.56.
        float maxDepth = head ? Math.min(height * .24f, .65f + .60f * d) : height * (.38f + .18f * d);
        if (vertical > maxDepth) return -1;
        // The upper 46% of the covered band is layer 2 and the rest is layer 3.
        return vertical < maxDepth * .46f ? 2 : 3;
    }

    private static float drift(float across, float seed) {
        return (float) (.65 * Math.sin(across * 11f + seed) + .35 * Math.sin(across * 21f - seed));
    }

    /**
     * Each row holds the u and v origin in the 64x64 skin, then width, depth and height; a width
     * of 0 is replaced by the arm width, 3 if slim and 4 otherwise.
     */
    private static final int[][] PLAYER_PARTS = {
            {0,0,8,8,8}, {32,0,8,8,8}, {16,16,8,4,12}, {16,32,8,4,12},
            {40,16,0,4,12}, {40,32,0,4,12}, {32,48,0,4,12}, {48,48,0,4,12}
    };

    public static boolean playerPixel(int argb, int x, int y, int width, int height, int coverage, boolean slim) {
        if (argb >>> 24 == 0 || coverage <= 0) return false;

        // Scales into 64x64 skin space; for example, x 100 in a 128-wide texture gives u 50.
        int u = x * 64 / width, v = y * 64 / height;
        for (int[] p : PLAYER_PARTS) {
            int cu = u - p[0], cv = v - p[1];
            int w = p[2] == 0 ? slim ? 3 : 4 : p[2], d = p[3], h = p[4];
            if (cv < 0 || cu < 0) continue;

            // The strip just above the front face (cv < d) counts as a top face; its across
            // fraction runs over the width, and its seed comes from the part's u.
            if (cv < d && cu >= d && cu < d + w && pixel(surfaceIndex(0, 0, (cu - d + .5f) / w, p[0] / 6f, true, false), u, v, 64, 64, coverage)) return true;
            int face = cv - d;
            if (face < 0 || face >= h) continue;
            // Side strips lie left of the front face and right after it, and postBack is the face
            // after those; the front face itself never receives snow.
            boolean side = cu < d || cu >= d + w && cu < 2 * d + w;
            boolean postBack = cu >= 2 * d + w && cu < 2 * (d + w);
            if (!side && !postBack) continue;
            int start = cu < d ? 0 : postBack ? 2 * d + w : d + w;
            int length = postBack ? w : d;
            float y3d = face + .5f;
            // Parts whose v origin is 0 use the capped head depth.
            if (pixel(surfaceIndex(y3d, h, (cu - start + .5f) / length, p[0] / 6f + start, false, p[1] == 0), u, v, 64, 64, coverage)) return true;
        }
        return false;
    }

    public static boolean pixel(int surface, int x, int y, int width, int height, int coverage) {
        if (surface < 0 || coverage <= 0) return false;
        // Below 100, the threshold rises .16 per layer plus up to .18 of grain, so layer 0 needs
        // coverage above 0–18% and layer 3 needs coverage above 48–66%.
        if (coverage >= 100) return true;
        float threshold = surface * .16f + .18f * grain(x * 5f / width, y * 5f / height);
        return coverage / 100f > threshold;
    }
}
