/*
 * Derives footprint details for entities: a leg count from the entity id, the height of a print on
 * snow layers, and a print size from the entity's width.
 */
package dev.zenrivia.gameplay;

import java.util.Set;

public final class FootprintRules {
    private static final Set<String> FOUR = Set.of("cow", "mooshroom", "pig", "sheep", "wolf", "cat",
            "ocelot", "horse", "donkey", "mule", "skeleton_horse", "zombie_horse", "polar_bear", "winter_bear",
            "panda", "goat", "creeper", "winter_creeper", "llama", "trader_llama", "camel", "camel_husk",
            "fox", "rabbit", "frog", "turtle", "armadillo", "hoglin", "zoglin", "ravager");
    private static final Set<String> NONE = Set.of("allay", "vex", "bat", "cod", "salmon", "tropical_fish",
            "pufferfish", "tadpole", "dolphin", "slime", "magma_cube", "silverfish", "endermite", "blaze",
            "breeze", "wither");

    private FootprintRules() {
    }

    /**
     * The checks run in order, so the first match wins. For example, "minecraft:cave_spider" gives
     * 8, "minecraft:polar_bear" gives 4 and an unknown id gives 2.
     */
    public static int legs(String id) {
        // Without a colon, indexOf returns -1 and the whole id is used.
        String name = id.substring(id.indexOf(':') + 1);
        if (name.contains("spider")) return 8;
        if (name.contains("squid") || name.contains("ghast") || name.contains("nautilus")
                || name.contains("snake") || name.contains("worm") || name.contains("snail")
                || name.endsWith("_fish") || NONE.contains(name)) return 0;
        if (name.equals("sniffer") || name.equals("bee") || name.contains("beetle")
                || name.contains("termite") || name.contains("mantis")) return 6;
        if (FOUR.contains(name) || name.contains("bear") || name.contains("horse")) return 4;
        return 2;
    }

    /** Top of N snow layers (N/8 of a block), raised by a small offset. */
    public static double surfaceY(int blockY, int layers) {
        // Each snow layer is one eighth of a block. For example, blockY 64 with 3 layers gives 64
        // + 0.375 + 0.003 = 64.378.
        if (layers < 1 || layers > 8) throw new IllegalArgumentException("Snow layers must be 1..8");
        return blockY + layers / 8.0 + 0.003D;
    }

    public static double size(double width) {
        // The size is 22% of the width, kept between 0.06 and 0.80. A width of 1.0 gives 0.22, and
        // 0.2 gives 0.044, which is raised to 0.06.
        return Math.clamp(width * 0.22D, 0.06D, 0.80D);
    }
}
