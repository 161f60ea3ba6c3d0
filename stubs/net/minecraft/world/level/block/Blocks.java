// Stand-in for Minecraft: net.minecraft.world.level.block.Blocks, only the members this mod uses.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ColorSet;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluids;

/**
 * Registers a fixed subset of the game's blocks under the default namespace. Many are a plain
 * Block, or one generic class that only carries state properties, instead of the game's own block
 * classes, so they have none of that behaviour. Colored families come from ColorSet factories
 * rather than one field per color, and block tags are bound here from fixed lists.
 */
public final class Blocks {
    private Blocks() {}
    private static Property<?>[] pending = new Property<?>[0];

    public static final Block AIR = register("air", Block::new, Properties.of().air().replaceable().noCollision().noLootTable());
    public static final Block STONE = register("stone", Block::new, solid(1.5F));
    public static final Block GRASS_BLOCK = stateful("grass_block", solid(0.6F).randomTicks(), BlockStateProperties.SNOWY);
    public static final Block DIRT = register("dirt", Block::new, solid(0.5F));
    public static final Block COARSE_DIRT = register("coarse_dirt", Block::new, solid(0.5F));
    public static final Block PODZOL = stateful("podzol", solid(0.5F), BlockStateProperties.SNOWY);
    public static final Block MYCELIUM = stateful("mycelium", solid(0.6F).randomTicks(), BlockStateProperties.SNOWY);
    public static final Block MUD = register("mud", Block::new, solid(0.5F));
    public static final Block MUDDY_MANGROVE_ROOTS = register("muddy_mangrove_roots", Block::new, solid(0.7F));
    public static final Block MOSS_BLOCK = register("moss_block", Block::new, solid(0.1F));
    public static final Block CLAY = register("clay", Block::new, solid(0.6F));
    public static final Block GRAVEL = register("gravel", Block::new, solid(0.6F));
    public static final Block SAND = register("sand", Block::new, solid(0.5F));
    public static final Block RED_SAND = register("red_sand", Block::new, solid(0.5F));
    public static final Block SANDSTONE = register("sandstone", Block::new, solid(0.8F));
    public static final Block RED_SANDSTONE = register("red_sandstone", Block::new, solid(0.8F));
    public static final Block TERRACOTTA = register("terracotta", Block::new, solid(1.25F));
    public static final Block FARMLAND = stateful("farmland", solid(0.6F).randomTicks(), BlockStateProperties.MOISTURE);
    public static final Block OAK_PLANKS = register("oak_planks", Block::new, solid(2.0F));
    /**
     * Logs here are plain blocks with no axis property, unlike the game's log, which is a rotated
     * pillar block that records its axis.
     */
    public static final Block OAK_LOG = register("oak_log", Block::new, solid(2.0F));
    public static final Block SPRUCE_LOG = register("spruce_log", Block::new, solid(2.0F));
    public static final Block BIRCH_LOG = register("birch_log", Block::new, solid(2.0F));
    public static final Block SNOW = register("snow", SnowLayerBlock::new, Properties.of().replaceable().forceSolidOff().randomTicks().strength(0.1F).sound(SoundType.SNOW));
    public static final Block SNOW_BLOCK = register("snow_block", Block::new, solid(0.2F).sound(SoundType.SNOW));
    public static final Block POWDER_SNOW = register("powder_snow", Block::new, Properties.of().strength(0.25F).noCollision().noOcclusion().sound(SoundType.POWDER_SNOW));
    public static final Block ICE = register("ice", Block::new, solid(0.5F).randomTicks().noOcclusion().friction(0.98F));
    public static final Block PACKED_ICE = register("packed_ice", Block::new, solid(0.5F).friction(0.98F));
    public static final Block BLUE_ICE = register("blue_ice", Block::new, solid(2.8F).friction(0.989F));
    public static final Block FROSTED_ICE = stateful("frosted_ice", solid(0.5F).randomTicks().noOcclusion().friction(0.98F), BlockStateProperties.AGE_3);
    public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p), Properties.of().replaceable().noCollision().strength(100.0F).liquid().noLootTable());
    public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p), Properties.of().replaceable().noCollision().strength(100.0F).liquid().randomTicks().lightLevel(s -> 15).noLootTable());
    public static final Block KELP = stateful("kelp", plant().randomTicks(), BlockStateProperties.AGE_25);
    public static final Block KELP_PLANT = register("kelp_plant", Block::new, plant());
    public static final Block SHORT_GRASS = register("short_grass", Block::new, plant().replaceable());
    public static final Block FERN = register("fern", Block::new, plant().replaceable());
    public static final Block BUSH = register("bush", Block::new, plant().replaceable());
    public static final Block SHORT_DRY_GRASS = register("short_dry_grass", Block::new, plant().replaceable());
    public static final Block TALL_DRY_GRASS = register("tall_dry_grass", Block::new, plant().replaceable());
    public static final Block TALL_GRASS = stateful("tall_grass", plant().replaceable(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block LARGE_FERN = stateful("large_fern", plant().replaceable(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block OAK_LEAVES = leaves("oak_leaves");
    public static final Block SPRUCE_LEAVES = leaves("spruce_leaves");
    public static final Block BIRCH_LEAVES = leaves("birch_leaves");
    public static final Block JUNGLE_LEAVES = leaves("jungle_leaves");
    public static final Block ACACIA_LEAVES = leaves("acacia_leaves");
    public static final Block CHERRY_LEAVES = leaves("cherry_leaves");
    public static final Block DARK_OAK_LEAVES = leaves("dark_oak_leaves");
    public static final Block MANGROVE_LEAVES = leaves("mangrove_leaves");
    public static final Block LEAF_LITTER = stateful("leaf_litter", plant().replaceable(), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.SEGMENT_AMOUNT);
    public static final Block DANDELION = flower("dandelion");
    public static final Block TORCHFLOWER = flower("torchflower");
    public static final Block OPEN_EYEBLOSSOM = flower("open_eyeblossom");
    public static final Block CLOSED_EYEBLOSSOM = flower("closed_eyeblossom");
    public static final Block POPPY = flower("poppy");
    public static final Block BLUE_ORCHID = flower("blue_orchid");
    public static final Block ALLIUM = flower("allium");
    public static final Block AZURE_BLUET = flower("azure_bluet");
    public static final Block RED_TULIP = flower("red_tulip");
    public static final Block ORANGE_TULIP = flower("orange_tulip");
    public static final Block WHITE_TULIP = flower("white_tulip");
    public static final Block PINK_TULIP = flower("pink_tulip");
    public static final Block OXEYE_DAISY = flower("oxeye_daisy");
    public static final Block CORNFLOWER = flower("cornflower");
    public static final Block WITHER_ROSE = flower("wither_rose");
    public static final Block LILY_OF_THE_VALLEY = flower("lily_of_the_valley");
    public static final Block SUNFLOWER = stateful("sunflower", plant(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block LILAC = stateful("lilac", plant(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block ROSE_BUSH = stateful("rose_bush", plant(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block PEONY = stateful("peony", plant(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block PITCHER_PLANT = stateful("pitcher_plant", plant(), BlockStateProperties.DOUBLE_BLOCK_HALF);
    public static final Block WHEAT = register("wheat", CropBlock::new, plant().randomTicks());
    public static final Block CARROTS = register("carrots", CropBlock::new, plant().randomTicks());
    public static final Block POTATOES = register("potatoes", CropBlock::new, plant().randomTicks());
    public static final Block BEETROOTS = register("beetroots", p -> new CropBlock(p) { @Override protected IntegerProperty getAgeProperty() { return BlockStateProperties.AGE_3; } }, plant().randomTicks());
    public static final Block SWEET_BERRY_BUSH = register("sweet_berry_bush", SweetBerryBushBlock::new, plant().randomTicks());
    public static final Block PUMPKIN_STEM = register("pumpkin_stem", StemBlock::new, plant().randomTicks());
    public static final Block MELON_STEM = register("melon_stem", StemBlock::new, plant().randomTicks());
    public static final Block ATTACHED_PUMPKIN_STEM = stateful("attached_pumpkin_stem", plant(), BlockStateProperties.HORIZONTAL_FACING);
    public static final Block ATTACHED_MELON_STEM = stateful("attached_melon_stem", plant(), BlockStateProperties.HORIZONTAL_FACING);
    public static final Block SUGAR_CANE = register("sugar_cane", SugarCaneBlock::new, plant().randomTicks());
    public static final Block CACTUS = register("cactus", CactusBlock::new, Properties.of().randomTicks().strength(0.4F));
    public static final Block COCOA = register("cocoa", CocoaBlock::new, Properties.of().randomTicks().strength(0.2F).noOcclusion());
    public static final Block NETHER_WART = register("nether_wart", NetherWartBlock::new, plant().randomTicks());
    public static final Block VINE = register("vine", VineBlock::new, plant().replaceable().randomTicks());
    public static final Block CAVE_VINES = stateful("cave_vines", plant().randomTicks(), BlockStateProperties.AGE_25, BlockStateProperties.BERRIES);
    public static final Block CAVE_VINES_PLANT = stateful("cave_vines_plant", plant(), BlockStateProperties.BERRIES);
    public static final Block MELON = register("melon", Block::new, solid(1.0F).sound(SoundType.WOOD));
    public static final Block BROWN_MUSHROOM = register("brown_mushroom", Block::new, plant().randomTicks());
    public static final Block RED_MUSHROOM = register("red_mushroom", Block::new, plant().randomTicks());
    public static final Block BROWN_MUSHROOM_BLOCK = register("brown_mushroom_block", Block::new, solid(0.2F).sound(SoundType.WOOD));
    public static final Block RED_MUSHROOM_BLOCK = register("red_mushroom_block", Block::new, solid(0.2F).sound(SoundType.WOOD));
    public static final Block BEE_NEST = register("bee_nest", BeehiveBlock::new, solid(0.3F).sound(SoundType.WOOD));
    public static final Block COAL_BLOCK = register("coal_block", Block::new, solid(5.0F));
    public static final Block HONEY_BLOCK = register("honey_block", Block::new, Properties.of().speedFactor(0.4F).jumpFactor(0.5F).noOcclusion().sound(SoundType.HONEY_BLOCK));
    public static final Block HONEYCOMB_BLOCK = register("honeycomb_block", Block::new, solid(0.6F));
    public static final Block GLASS = register("glass", Block::new, solid(0.3F).noOcclusion().sound(SoundType.GLASS));
    /**
     * The pane is a plain block with no side-connection properties, unlike the game's pane, which
     * joins to its neighbours through state.
     */
    public static final Block GLASS_PANE = register("glass_pane", Block::new, solid(0.3F).noOcclusion().sound(SoundType.GLASS));
    public static final Block TARGET = stateful("target", solid(0.5F), BlockStateProperties.POWER);
    public static final Block TORCH = register("torch", Block::new, Properties.of().noCollision().instabreak().lightLevel(s -> 14));
    public static final Block WALL_TORCH = stateful("wall_torch", Properties.of().noCollision().instabreak().lightLevel(s -> 14), BlockStateProperties.HORIZONTAL_FACING);
    public static final Block FIRE = stateful("fire", Properties.of().replaceable().noCollision().instabreak().lightLevel(s -> 15).noLootTable(), BlockStateProperties.AGE_15);
    public static final Block CAMPFIRE = stateful("campfire", solid(2.0F).noOcclusion().lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 15 : 0), BlockStateProperties.LIT, BlockStateProperties.HORIZONTAL_FACING);
    public static final Block FURNACE = stateful("furnace", solid(3.5F).lightLevel(Blocks::litLight), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT);
    public static final Block SMOKER = stateful("smoker", solid(3.5F).lightLevel(Blocks::litLight), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT);
    public static final Block BLAST_FURNACE = stateful("blast_furnace", solid(3.5F).lightLevel(Blocks::litLight), BlockStateProperties.HORIZONTAL_FACING, BlockStateProperties.LIT);
    public static final Block COAL_ORE = register("coal_ore", Block::new, solid(3.0F));
    public static final Block IRON_ORE = register("iron_ore", Block::new, solid(3.0F));
    public static final Block COPPER_ORE = register("copper_ore", Block::new, solid(3.0F));
    public static final Block GOLD_ORE = register("gold_ore", Block::new, solid(3.0F));
    public static final Block REDSTONE_ORE = stateful("redstone_ore", solid(3.0F).randomTicks().lightLevel(s -> s.getValue(BlockStateProperties.LIT) ? 9 : 0), BlockStateProperties.LIT);
    public static final Block REDSTONE_BLOCK = register("redstone_block", Block::new, solid(5.0F));
    public static final Block LAPIS_ORE = register("lapis_ore", Block::new, solid(3.0F));
    public static final Block DIAMOND_ORE = register("diamond_ore", Block::new, solid(3.0F));
    public static final Block IRON_BLOCK = register("iron_block", Block::new, solid(5.0F).sound(SoundType.METAL));
    public static final Block GOLD_BLOCK = register("gold_block", Block::new, solid(3.0F).sound(SoundType.METAL));
    public static final Block DIAMOND_BLOCK = register("diamond_block", Block::new, solid(5.0F).sound(SoundType.METAL));
    public static final Block EMERALD_BLOCK = register("emerald_block", Block::new, solid(5.0F).sound(SoundType.METAL));
    public static final Block NETHERITE_BLOCK = register("netherite_block", Block::new, solid(50.0F).sound(SoundType.METAL));
    public static final Block BEACON = register("beacon", BeaconBlock::new, solid(3.0F).noOcclusion().lightLevel(s -> 15));
    public static final Block BEEHIVE = register("beehive", BeehiveBlock::new, solid(0.6F));
    public static final Block BARRIER = register("barrier", Block::new, Properties.of().strength(-1.0F, 3600000.8F).noLootTable().noOcclusion());
    public static final Block STRUCTURE_VOID = register("structure_void", Block::new, Properties.of().replaceable().noCollision().noLootTable());
    public static final Block STRUCTURE_BLOCK = register("structure_block", Block::new, Properties.of().strength(-1.0F, 3600000.0F).noLootTable());
    public static final Block SKELETON_SKULL = register("skeleton_skull", Block::new, Properties.of().strength(1.0F));
    public static final Block CARTOGRAPHY_TABLE = register("cartography_table", Block::new, solid(2.5F).sound(SoundType.WOOD));
    public static final Block SHULKER_BOX = register("shulker_box", p -> new ShulkerBoxBlock(null, p), solid(2.0F).noOcclusion());
    public static final Block CANDLE = register("candle", CandleBlock::new, Properties.of().noOcclusion().strength(0.1F).sound(SoundType.CANDLE));
    public static final Block CANDLE_CAKE = register("candle_cake", p -> new CandleCakeBlock(CANDLE, p), Properties.of().strength(0.5F));
    /**
     * Each colored family is one ColorSet built by calling this factory per color, where the game
     * declares a separate field for each color, such as one for each wool.
     */
    public static final ColorSet<Block> WOOL = ColorSet.create(c -> register(c.getName() + "_wool", Block::new, solid(0.8F).sound(SoundType.WOOL)));
    public static final ColorSet<Block> CARPET = ColorSet.create(c -> register(c.getName() + "_carpet", CarpetBlock::new, Properties.of().strength(0.1F).sound(SoundType.WOOL)));
    public static final ColorSet<Block> STAINED_GLASS = ColorSet.create(c -> register(c.getName() + "_stained_glass", p -> new StainedGlassBlock(c, p), solid(0.3F).noOcclusion().sound(SoundType.GLASS)));
    public static final ColorSet<Block> STAINED_GLASS_PANE = ColorSet.create(c -> register(c.getName() + "_stained_glass_pane", p -> new StainedGlassPaneBlock(c, p), solid(0.3F).noOcclusion().sound(SoundType.GLASS)));
    public static final ColorSet<Block> CONCRETE = ColorSet.create(c -> register(c.getName() + "_concrete", Block::new, solid(1.8F)));
    public static final ColorSet<Block> CONCRETE_POWDER = ColorSet.create(c -> register(c.getName() + "_concrete_powder", p -> new ConcretePowderBlock(CONCRETE.pick(c), p), solid(0.5F).sound(SoundType.SAND)));
    public static final ColorSet<Block> DYED_TERRACOTTA = ColorSet.create(c -> register(c.getName() + "_terracotta", Block::new, solid(1.25F)));
    public static final ColorSet<Block> GLAZED_TERRACOTTA = ColorSet.create(c -> register(c.getName() + "_glazed_terracotta", GlazedTerracottaBlock::new, solid(1.4F)));
    public static final ColorSet<Block> BED = ColorSet.create(c -> register(c.getName() + "_bed", p -> new BedBlock(c, p), Properties.of().strength(0.2F).noOcclusion().sound(SoundType.WOOD)));
    public static final ColorSet<Block> BANNER = ColorSet.create(c -> register(c.getName() + "_banner", p -> new BannerBlock(c, p), Properties.of().noCollision().strength(1.0F).sound(SoundType.WOOD)));
    public static final ColorSet<Block> WALL_BANNER = ColorSet.create(c -> register(c.getName() + "_wall_banner", p -> new WallBannerBlock(c, p), Properties.of().noCollision().strength(1.0F).sound(SoundType.WOOD)));

    static {
        // Tag contents are bound once from these fixed lists when the class loads. In the game,
        // block tags come from data pack tag files loaded with the world, so this membership
        // cannot change and may differ from the game's.
        tag(BlockTags.DIRT, DIRT, GRASS_BLOCK, PODZOL, COARSE_DIRT, MYCELIUM, MOSS_BLOCK, MUD, MUDDY_MANGROVE_ROOTS);
        tag(BlockTags.ICE, ICE, PACKED_ICE, BLUE_ICE, FROSTED_ICE);
        tag(BlockTags.SAND, SAND, RED_SAND);
        tag(BlockTags.PLANKS, OAK_PLANKS);
        tag(BlockTags.LOGS, OAK_LOG, SPRUCE_LOG, BIRCH_LOG);
        tag(BlockTags.BEEHIVES, BEEHIVE, BEE_NEST);
        tag(BlockTags.FLOWERS, DANDELION, TORCHFLOWER, OPEN_EYEBLOSSOM, CLOSED_EYEBLOSSOM, POPPY, BLUE_ORCHID, ALLIUM, AZURE_BLUET, RED_TULIP, ORANGE_TULIP, WHITE_TULIP, PINK_TULIP,
                OXEYE_DAISY, CORNFLOWER, WITHER_ROSE, LILY_OF_THE_VALLEY, SUNFLOWER, LILAC, ROSE_BUSH, PEONY, PITCHER_PLANT, CHERRY_LEAVES);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.WOOL, WOOL.asMap().values());
        tag(BlockTags.LEAVES, OAK_LEAVES, SPRUCE_LEAVES, BIRCH_LEAVES, JUNGLE_LEAVES, ACACIA_LEAVES, CHERRY_LEAVES, DARK_OAK_LEAVES, MANGROVE_LEAVES);
        List<Block> glass = new ArrayList<>(List.of(GLASS));
        glass.addAll(STAINED_GLASS.asMap().values());
        BuiltInRegistries.BLOCK.bindTag(BlockTags.IMPERMEABLE, glass);
        List<Block> terracotta = new ArrayList<>(List.of(TERRACOTTA));
        terracotta.addAll(DYED_TERRACOTTA.asMap().values());
        BuiltInRegistries.BLOCK.bindTag(BlockTags.TERRACOTTA, terracotta);
        BuiltInRegistries.BLOCK.bindTag(BlockTags.WOOL_CARPETS, CARPET.asMap().values());
    }

    private static int litLight(BlockState state) { return state.getValue(BlockStateProperties.LIT) ? 13 : 0; }
    private static Properties solid(float strength) { return Properties.of().strength(strength); }
    private static Properties plant() { return Properties.of().noCollision().instabreak().sound(SoundType.GRASS); }
    private static Block flower(String name) { return register(name, Block::new, plant()); }
    private static Block leaves(String name) { return register(name, FallingParticlesLeavesBlock::new, Properties.of().strength(0.2F).randomTicks().noOcclusion().sound(SoundType.AZALEA_LEAVES)); }
    private static void tag(TagKey<Block> tag, Block... blocks) { BuiltInRegistries.BLOCK.bindTag(tag, List.of(blocks)); }

    /**
     * createBlockStateDefinition cannot take an argument, so the properties are passed through the
     * static pending array, which is set before the constructor runs and reset afterwards. The
     * result is a bare block with these states but none of the game's logic for them, such as
     * farmland drying, fire ageing or grass spreading.
     */
    private static Block stateful(String name, Properties properties, Property<?>... props) {
        pending = props;
        try { return register(name, Stateful::new, properties); } finally { pending = new Property<?>[0]; }
    }

    public static <B extends Block> B register(String name, Function<Properties, B> factory, Properties properties) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
    }

    private static final class Stateful extends Block {
        Stateful(Properties properties) {
            super(properties);
            BlockState state = defaultBlockState();
            for (Property<?> p : state.getProperties()) state = natural(state, p);
            registerDefaultState(state);
        }
        @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { builder.add(pending); }
        private static <T extends Comparable<T>> BlockState natural(BlockState state, Property<T> p) {
            T value = p.getPossibleValues().get(0);
            // The default state takes false for a boolean, the lowest integer, LOWER for a half,
            // and otherwise the first listed value. For example, AGE_25 gives 0 and
            // DOUBLE_BLOCK_HALF gives LOWER, whereas the game's classes set each default
            // themselves.
            for (T v : p.getPossibleValues()) if (v instanceof Boolean b && !b || v instanceof Integer i && i < (Integer) value || (Object) v == DoubleBlockHalf.LOWER) value = v;
            return state.setValue(p, value);
        }
    }
}
