// Stand-in for Minecraft: net.minecraft.world.level.biome.Biomes, only the members this mod uses.
package net.minecraft.world.level.biome;

import java.util.List;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BiomeTags;
import net.minecraft.tags.TagKey;

public final class Biomes {
    private Biomes() {}
    private static final Registry<Biome> REGISTRY = BuiltInRegistries.byKey(Registries.BIOME);

    public static final ResourceKey<Biome> PLAINS = register("plains", true, 0.8F, 0.4F, 0x77AB2F, 0x91BD59, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> FOREST = register("forest", true, 0.7F, 0.8F, 0x59AE30, 0x79C05A, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> TAIGA = register("taiga", true, 0.25F, 0.8F, 0x68A464, 0x86B783, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> SNOWY_PLAINS = register("snowy_plains", true, 0.0F, 0.5F, 0x60A17B, 0x80B497, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> SNOWY_TAIGA = register("snowy_taiga", true, -0.5F, 0.4F, 0x60A17B, 0x80B497, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> ICE_SPIKES = register("ice_spikes", true, 0.0F, 0.5F, 0x60A17B, 0x80B497, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> DESERT = register("desert", false, 2.0F, 0.0F, 0xAEA42A, 0xBFB755, BiomeTags.IS_OVERWORLD);
    public static final ResourceKey<Biome> SAVANNA = register("savanna", false, 2.0F, 0.0F, 0xAEA42A, 0xBFB755, BiomeTags.IS_OVERWORLD, BiomeTags.IS_SAVANNA);
    public static final ResourceKey<Biome> BADLANDS = register("badlands", false, 2.0F, 0.0F, 0x9E814D, 0x90814D, BiomeTags.IS_OVERWORLD, BiomeTags.IS_BADLANDS);
    public static final ResourceKey<Biome> JUNGLE = register("jungle", true, 0.95F, 0.9F, 0x30BB0B, 0x59C93C, BiomeTags.IS_OVERWORLD, BiomeTags.IS_JUNGLE);
    public static final ResourceKey<Biome> OCEAN = register("ocean", true, 0.5F, 0.5F, 0x71A74D, 0x8EB971, BiomeTags.IS_OVERWORLD, BiomeTags.IS_OCEAN);
    public static final ResourceKey<Biome> FROZEN_OCEAN = register("frozen_ocean", true, 0.0F, 0.5F, 0x60A17B, 0x80B497, BiomeTags.IS_OVERWORLD, BiomeTags.IS_OCEAN);
    public static final ResourceKey<Biome> NETHER_WASTES = register("nether_wastes", false, 2.0F, 0.0F, 0xAEA42A, 0xBFB755);
    public static final ResourceKey<Biome> THE_END = register("the_end", false, 0.5F, 0.5F, 0x71A74D, 0x8EB971);

    public static Holder<Biome> holder(ResourceKey<Biome> key) { return REGISTRY.getOrThrow(key); }

    @SafeVarargs
    private static ResourceKey<Biome> register(String name, boolean precipitation, float temperature, float downfall, int foliage, int grass, TagKey<Biome>... tags) {
        Identifier id = Identifier.withDefaultNamespace(name);
        Biome biome = new Biome(precipitation, temperature, downfall, foliage, grass);
        Registry.register(REGISTRY, id, biome);
        for (TagKey<Biome> tag : tags) REGISTRY.bindTag(tag, List.of(biome));
        return ResourceKey.create(Registries.BIOME, id);
    }
}
