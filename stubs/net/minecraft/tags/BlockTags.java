// Stand-in for Minecraft: net.minecraft.tags.BlockTags, only the members this mod uses.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BlockTags {
    public static final TagKey<Block> DIRT = create("dirt");
    public static final TagKey<Block> ICE = create("ice");
    public static final TagKey<Block> IMPERMEABLE = create("impermeable");
    public static final TagKey<Block> LEAVES = create("leaves");
    public static final TagKey<Block> PLANKS = create("planks");
    public static final TagKey<Block> SAND = create("sand");
    public static final TagKey<Block> TERRACOTTA = create("terracotta");
    public static final TagKey<Block> WOOL_CARPETS = create("wool_carpets");
    public static final TagKey<Block> LOGS = create("logs");
    public static final TagKey<Block> FLOWERS = create("flowers");
    public static final TagKey<Block> BEEHIVES = create("beehives");
    public static final TagKey<Block> WOOL = create("wool");
    private BlockTags() {}
    private static TagKey<Block> create(String name) { return TagKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name)); }
}
