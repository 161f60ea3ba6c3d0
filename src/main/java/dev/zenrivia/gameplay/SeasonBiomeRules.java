/*
 * Classifies biomes for the seasons. Base temperature below 0.15 means permanent snow. A biome has
 * a seasonal climate unless it is tagged jungle, savanna or badlands, has base temperature 0.95 or
 * above, or has one of the listed warm or swampy key paths.
 */
package dev.zenrivia.gameplay;

import net.minecraft.core.Holder;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.level.biome.Biome;

public final class SeasonBiomeRules {
    private SeasonBiomeRules() {}

    public static boolean permanentSnow(Holder<Biome> biome) {
        return permanentSnow(biome.value().getBaseTemperature());
    }

    public static boolean seasonalClimate(Holder<Biome> biome) {
        // A holder without a key yields an empty path, which matches none of the excluded names.
        String path = biome.unwrapKey().map(key -> key.identifier().getPath()).orElse("");
        return !biome.is(BiomeTags.IS_JUNGLE) && !biome.is(BiomeTags.IS_SAVANNA)
                && !biome.is(BiomeTags.IS_BADLANDS) && biome.value().getBaseTemperature() < 0.95F
                && !path.equals("desert") && !path.equals("swamp")
                && !path.equals("mangrove_swamp") && !path.equals("warm_ocean")
                && !path.equals("lukewarm_ocean") && !path.equals("deep_lukewarm_ocean");
    }

    /**
     * Takes the raw temperature, so callers can test it without a biome holder.
     */
    static boolean permanentSnow(float baseTemperature) {
        return baseTemperature < 0.15F;
    }
}
