/*
 * Tuning constants and pure helpers for the disease code. enabledMask reads one boolean config
 * field per DiseaseKind by reflection and ORs their masks together.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;

public final class NovemberRules {
    public static final int EXPOSURE_SECONDS = 180;
    public static final int ANTISEPTIC_TICKS = 24_000;
    public static final int CORPSE_STAGE_SECONDS = 300;
    public static final int YETI_FORGET_TICKS = 4_800;

    private NovemberRules() {}

    public static int exposure(int current, boolean contact) {
        // Contact raises the value by 1 up to 180; otherwise it falls by 2 down to 0.
        return contact ? Math.min(EXPOSURE_SECONDS, current + 1) : Math.max(0, current - 2);
    }

    public static int corpseStage(int seconds) {
        // Negative values count as 0; for example, 899 gives 2 and 2000 gives 3.
        return Math.min(3, Math.max(0, seconds) / CORPSE_STAGE_SECONDS);
    }

    public static boolean zombieInfection(float random) {
        return random >= 0f && random < 0.01f;
    }

    public static boolean milkCured(int waterBottles) {
        return waterBottles >= 10;
    }

    public static boolean hears(boolean spectator, boolean sneaking, double distanceSquared, int range) {
        // Squaring in double avoids int overflow for large ranges.
        return !spectator && !sneaking && distanceSquared <= range * (double) range;
    }

    public static int enabledMask(SeasonsConfig config) {
        if (!config.diseasesEnabled) return 0;
        int mask = 0;
        for (var disease : DiseaseKind.values()) {
            try {
                // The field named by configField must be a public boolean; a missing one becomes
                // an IllegalStateException.
                if (SeasonsConfig.class.getField(disease.configField()).getBoolean(config)) mask |= disease.mask;
            } catch (ReflectiveOperationException exception) {
                throw new IllegalStateException(exception);
            }
        }
        return mask;
    }
}
