/*
 * Registers the seasonal content. Items and blocks go through item, block and blockOnly, which
 * wrap Platform registration and record each supplier by name in ITEMS and BLOCKS. The register
 * helper covers the other registries: block entities, menus, recipe serializers, the sewing point
 * of interest and the seamstress profession. Static field registrations run when the class is
 * first loaded. initialize then adds the NovemberContent entries, a hat-and-coat winter set for
 * each palette shade, and, for custom shades, dyed blocks, candles, banners and a dye. The lookup
 * helpers use CLOTHES to test, recolor and sort these items into creative tabs.
 */
package dev.zenrivia.content;

import com.google.common.collect.ImmutableSet;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.item.ModItems;
import dev.zenrivia.item.SeasonArmorMaterials;
import dev.zenrivia.platform.Platform;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.ai.village.poi.PoiType;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.BannerItem;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.trading.TradeSet;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CandleBlock;
import net.minecraft.world.level.block.CandleCakeBlock;
import net.minecraft.world.level.block.CarpetBlock;
import net.minecraft.world.level.block.ConcretePowderBlock;
import net.minecraft.world.level.block.GlazedTerracottaBlock;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StainedGlassBlock;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class SeasonContent {
    /**
     * Insertion-ordered so creative() lists items in registration order; keys are registry names,
     * and a repeated name replaces the earlier entry. These three maps are declared before the
     * registering static fields further down, because static initializers run top to bottom and
     * item() and blockOnly() write into them.
     */
    public static final Map<String, Supplier<Item>> ITEMS = new LinkedHashMap<>();
    public static final Map<String, Supplier<Block>> BLOCKS = new LinkedHashMap<>();
    /**
     * Index 0 of each set is the hat and index 1 the coat; dyeableWinter and recolor read exactly
     * those two indices, so every set must hold at least two items.
     */
    public static final Map<SeasonPalette, List<Supplier<Item>>> CLOTHES = new EnumMap<>(SeasonPalette.class);

    public static void initialize() {
        // Calling this static method first initializes the class, so the static field
        // registrations below have already run by this point.
        NovemberContent.initialize();
        // BLUE reuses the existing WINTER_SET instead of registering new pieces, which is why the
        // loop skips it.
        CLOTHES.put(SeasonPalette.BLUE, ModItems.WINTER_SET);
        for (SeasonPalette shade : SeasonPalette.values()) {
            if (shade != SeasonPalette.BLUE) {
                List<Supplier<Item>> set = new ArrayList<>();
                // Types and names are paired by index: a shade id s yields s_winter_hat as a
                // helmet and s_winter_coat as a chestplate, each with durability derived from the
                // leather base for its armor type.
                ArmorType[] types = {ArmorType.HELMET, ArmorType.CHESTPLATE};
                String[] names = {"hat", "coat"};
                for (int i = 0; i < names.length; i++) {
                    ArmorType type = types[i];
                    set.add(item(shade.id + "_winter_" + names[i], p -> new Item(p.humanoidArmor(
                            SeasonArmorMaterials.winter(shade.id), type)
                            .durability(type.getDurability(SeasonArmorMaterials.LEATHER_DURABILITY)))));
                }
                // Stored as an unmodifiable copy, so the set cannot grow or be reordered after
                // registration.
                CLOTHES.put(shade, List.copyOf(set));
            }
            if (shade.custom()) {
                // Each copied block takes its properties from a vanilla template, mostly the white
                // variant; glass and beds get the shade's nearest vanilla DyeColor as their color
                // argument.
                Supplier<Block> candle = block(shade.id + "_candle", CandleBlock::new, Blocks.CANDLE);
                // The candle cake has no item of its own and resolves the candle through its
                // supplier when the factory runs.
                blockOnly(shade.id + "_candle_cake", p -> new CandleCakeBlock(candle.get(), p), Blocks.CANDLE_CAKE);
                item(shade.id + "_dye", p -> new ShadeDyeItem(p, shade));
                block(shade.id + "_wool", Block::new, Blocks.WOOL.pick(DyeColor.WHITE));
                block(shade.id + "_carpet", CarpetBlock::new, Blocks.CARPET.pick(DyeColor.WHITE));
                block(shade.id + "_stained_glass", p -> new StainedGlassBlock(shade.nearestVanilla(), p),
                        Blocks.STAINED_GLASS.pick(DyeColor.WHITE));
                block(shade.id + "_stained_glass_pane", p -> new StainedGlassPaneBlock(shade.nearestVanilla(), p),
                        Blocks.STAINED_GLASS_PANE.pick(DyeColor.WHITE));
                block(shade.id + "_concrete", Block::new, Blocks.CONCRETE.pick(DyeColor.WHITE));
                // Relies on the s_concrete entry already being in BLOCKS when this factory runs,
                // which the preceding line provides.
                block(shade.id + "_concrete_powder",
                        p -> new ConcretePowderBlock(BLOCKS.get(shade.id + "_concrete").get(), p),
                        Blocks.CONCRETE_POWDER.pick(DyeColor.WHITE));
                block(shade.id + "_terracotta", Block::new, Blocks.DYED_TERRACOTTA.pick(DyeColor.WHITE));
                block(shade.id + "_glazed_terracotta", GlazedTerracottaBlock::new,
                        Blocks.GLAZED_TERRACOTTA.pick(DyeColor.WHITE));
                // Uses the four-argument overload with an explicit BlockItem factory; block()
                // limits the item to a stack size of 1.
                block(shade.id + "_bed", p -> new BedBlock(shade.nearestVanilla(), p),
                        Blocks.BED.pick(DyeColor.WHITE), BlockItem::new);
                // The shulker box item is also limited to one per stack and starts with an empty
                // container component.
                block(shade.id + "_shulker_box", p -> new ShadeShulkerBlock(shade, p), Blocks.SHULKER_BOX);
                // Standing and wall banners are registered without items; a single BannerItem,
                // stacked to 16, then covers both.
                Supplier<Block> standing = blockOnly(shade.id + "_banner", p -> new ShadeBannerBlock(shade, p),
                        Blocks.BANNER.pick(DyeColor.WHITE));
                Supplier<Block> wall = blockOnly(shade.id + "_wall_banner",
                        p -> new ShadeWallBannerBlock(shade, p), Blocks.WALL_BANNER.pick(DyeColor.WHITE));
                item(shade.id + "_banner", p -> new BannerItem(standing.get(), wall.get(), p.stacksTo(16)));
            }
        }
    }

    /** True for any piece of any winter clothing set. */
    public static boolean winter(ItemStack stack) {
        // Flattens all sets and resolves each supplier on every call; the stream stops at the
        // first match.
        return CLOTHES.values().stream().flatMap(Collection::stream).anyMatch(i -> stack.is(i.get()));
    }

    /** True for the hat or coat of any winter clothing set. */
    public static boolean dyeableWinter(ItemStack stack) {
        // Only indices 0 and 1 of each set are tested, so any piece after the hat and coat is
        // excluded, and a set shorter than two would throw IndexOutOfBoundsException.
        return CLOTHES.values().stream().anyMatch(set -> stack.is(set.get(0).get()) || stack.is(set.get(1).get()));
    }

    /**
     * Called once per creative tab. The chained conditions always yield exactly one tab per name,
     * so each item appears in at most one tab, and its supplier is resolved only for that tab.
     */
    public static void creative(ResourceKey<CreativeModeTab> tab, Consumer<Item> accept) {
        ITEMS.forEach((name, item) -> {
            if (name.equals("aloe_plant") || name.equals("mint_plant")) return; // block items
            // Tests run in order and the first match wins. A name ending in _spawn_egg goes to
            // spawn eggs, s_winter_coat to combat, and s_dye or aloe to ingredients. sweet_soup or
            // aloe_dandelion_soup go to food and drinks, and sewing_table to functional blocks.
            // Anything left, such as s_wool or s_bed, goes to colored blocks.
            ResourceKey<CreativeModeTab> category = name.endsWith("_spawn_egg") ? CreativeModeTabs.SPAWN_EGGS
                    : name.contains("_winter_") ? CreativeModeTabs.COMBAT
                    : name.endsWith("_dye") || name.equals("aloe") || name.equals("mint")
                    || name.equals("dry_grass") || name.endsWith("_core") || name.equals("empty_cup")
                    ? CreativeModeTabs.INGREDIENTS
                    : name.endsWith("_soup") || name.startsWith("tea") || name.startsWith("cooled_tea")
                    || name.equals("thermos") || name.endsWith("_decoction") || name.startsWith("antiseptic")
                    ? CreativeModeTabs.FOOD_AND_DRINKS
                    : name.equals("sewing_table") || name.equals("samovar")
                    ? CreativeModeTabs.FUNCTIONAL_BLOCKS : CreativeModeTabs.COLORED_BLOCKS;
            if (tab.equals(category)) accept.accept(item.get());
        });
    }

    /** Swaps a winter hat or coat for the same piece in another shade, keeping its components. */
    public static ItemStack recolor(ItemStack input, SeasonPalette shade) {
        // A null shade, or an item outside the hat and coat slots, yields an empty stack rather
        // than an exception.
        if (shade == null || !dyeableWinter(input)) return ItemStack.EMPTY;
        for (List<Supplier<Item>> set : CLOTHES.values())
            for (int slot = 0; slot < 2; slot++) // hat, coat only
                if (input.is(set.get(slot).get())) {
                    // The replacement keeps the slot index, so a hat stays a hat. Only the
                    // component patch is copied, so the new stack keeps its starting count of 1
                    // whatever the input count was.
                    ItemStack result = new ItemStack(CLOTHES.get(shade).get(slot).get());
                    result.applyComponents(input.getComponentsPatch());
                    return result;
                }
        return ItemStack.EMPTY;
    }

    public static Item dye(SeasonPalette shade) {
        // Only custom shades have a registered s_dye item; the other shades fall back to the
        // vanilla dye of the nearest vanilla color.
        return shade.custom() ? ITEMS.get(shade.id + "_dye").get() : Items.DYE.pick(shade.nearestVanilla());
    }

    public static <T, S extends T> Supplier<S> register(ResourceKey<? extends Registry<T>> registry,
                                                        String name, Supplier<S> factory) {
        // factory::get adapts the Supplier<S> to the Supplier<T> the platform expects. The
        // returned supplier casts back to S unchecked, which relies on the registry holding the
        // object this factory built.
        Supplier<T> registered = Platform.registerContent(registry, name, factory::get);
        return () -> (S) registered.get();
    }

    public static Supplier<Item> item(String name, Function<Item.Properties, Item> factory) {
        // One key serves as both the registry key and the properties' id, so the item's id matches
        // its entry; each run of the factory gets fresh properties.
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, ZenriVia.id(name));
        Supplier<Item> item = Platform.registerItem(key, () -> factory.apply(new Item.Properties().setId(key)));
        // Recorded under the bare name, such as sweet_soup, which creative() and dye() look up by
        // string.
        ITEMS.put(name, item);
        return item;
    }

    private static Supplier<Block> blockOnly(String name, Function<BlockBehaviour.Properties, Block> factory,
                                             Block template) {
        ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, ZenriVia.id(name));
        // Starts from a full copy of the template's properties, then sets this block's id, a
        // description key and a loot table id from the name. For sewing_table these are
        // block.the_seasons.sewing_table and blocks/sewing_table.
        Supplier<Block> block = register(Registries.BLOCK, name, () -> factory.apply(
                BlockBehaviour.Properties.ofFullCopy(template).setId(key)
                        .overrideDescription("block.the_seasons." + name)
                        .overrideLootTable(Optional.of(ResourceKey.create(Registries.LOOT_TABLE,
                                ZenriVia.id("blocks/" + name))))));
        BLOCKS.put(name, block);
        return block;
    }

    public static Supplier<Block> block(String name, Function<BlockBehaviour.Properties, Block> factory, Block template) {
        return block(name, factory, template, BlockItem::new);
    }

    private static Supplier<Block> block(String name, Function<BlockBehaviour.Properties, Block> factory,
                                          Block template, BiFunction<Block, Item.Properties, Item> itemFactory) {
        // The block is registered first; the item factory resolves it through the supplier, so the
        // block must be available by the time the item is built.
        Supplier<Block> block = blockOnly(name, factory, template);
        item(name, p -> {
            Block value = block.get();
            // Beds and shulker boxes stack to one, and shulker box items start with an empty
            // container component. useBlockDescriptionPrefix gives the item the block's
            // description key.
            if (value instanceof BedBlock || value instanceof ShulkerBoxBlock) p.stacksTo(1);
            if (value instanceof ShulkerBoxBlock) p.component(DataComponents.CONTAINER, ItemContainerContents.EMPTY);
            return itemFactory.apply(value, p.useBlockDescriptionPrefix());
        });
        return block;
    }

    /**
     * From here on, the fields register as static initializers in this order when the class loads,
     * before the body of initialize() runs.
     */
    public static final Supplier<Item> SWEET_SOUP = item("sweet_soup", p -> new MedicineItem(p, MedicineItem.Kind.COLD));
    public static final Supplier<Item> ALOE_DANDELION_SOUP = item("aloe_dandelion_soup", p -> new MedicineItem(p, MedicineItem.Kind.ALLERGY));
    public static final Supplier<Item> ALOE_HONEY_SOUP = item("aloe_honey_soup", p -> new MedicineItem(p, MedicineItem.Kind.FLOWERS));
    /**
     * Copies short grass but removes collision, breaks instantly, drops the random position offset
     * and uses grass sounds. Its automatic aloe_plant item is left out of the creative tabs; aloe
     * is the item shown there.
     */
    public static final Supplier<Block> ALOE_PLANT = block("aloe_plant",
            p -> new AloeBlock(p.noCollision().instabreak().offsetType(BlockBehaviour.OffsetType.NONE).sound(SoundType.GRASS)),
            Blocks.SHORT_GRASS);
    public static final Supplier<Item> ALOE = item("aloe", p -> new AloeItem(ALOE_PLANT.get(), p));
    public static final Supplier<Block> SEWING_TABLE = block("sewing_table", SewingTableBlock::new, Blocks.CARTOGRAPHY_TABLE);

    /**
     * The block entity type accepts only the aloe plant block, which is resolved when the type is
     * built.
     */
    public static final Supplier<BlockEntityType<AloeBlockEntity>> ALOE_ENTITY =
            register(Registries.BLOCK_ENTITY_TYPE, "aloe", () -> new BlockEntityType<>(AloeBlockEntity::new, Set.of(ALOE_PLANT.get())));

    public static final Supplier<MenuType<SewingMenu>> SEWING_MENU =
            register(Registries.MENU, "sewing", () -> new MenuType<>(SewingMenu::new, FeatureFlags.DEFAULT_FLAGS));

    /**
     * Both serializer registrations hand over existing SERIALIZER instances under new names.
     */
    public static final Supplier<RecipeSerializer<WinterDyeRecipe>> WINTER_DYE_RECIPE =
            register(Registries.RECIPE_SERIALIZER, "winter_dye", () -> WinterDyeRecipe.SERIALIZER);
    public static final Supplier<RecipeSerializer<ShadeShulkerRecipe>> SHULKER_DYE_RECIPE =
            register(Registries.RECIPE_SERIALIZER, "shulker_dye", () -> ShadeShulkerRecipe.SERIALIZER);

    // --- Seamstress villager ---
    public static final ResourceKey<PoiType> SEWING_POI_KEY =
            ResourceKey.create(Registries.POINT_OF_INTEREST_TYPE, ZenriVia.id("sewing_table"));
    /**
     * Registered under the same sewing_table name as SEWING_POI_KEY, so that key refers to this
     * entry. Every possible state of the sewing table counts as the workstation, with one ticket
     * and a valid range of 1.
     */
    public static final Supplier<PoiType> SEWING_POI = register(Registries.POINT_OF_INTEREST_TYPE, "sewing_table",
            () -> new PoiType(Set.copyOf(SEWING_TABLE.get().getStateDefinition().getPossibleStates()), 1, 1));
    public static final ResourceKey<VillagerProfession> SEAMSTRESS_KEY =
            ResourceKey.create(Registries.VILLAGER_PROFESSION, ZenriVia.id("seamstress"));
    /**
     * Both job-site predicates accept only the sewing table POI. The profession has no requested
     * items and no secondary POI blocks, and it reuses the cartographer work sound.
     */
    public static final Supplier<VillagerProfession> SEAMSTRESS =
            register(Registries.VILLAGER_PROFESSION, "seamstress", () -> {
                Int2ObjectOpenHashMap<ResourceKey<TradeSet>> trades = new Int2ObjectOpenHashMap<>();
                // Levels 1 to 5 each map to a trade set key; for example, level 3 maps to
                // seamstress/level_3.
                for (int level = 1; level <= 5; level++)
                    trades.put(level, ResourceKey.create(Registries.TRADE_SET,
                            ZenriVia.id("seamstress/level_" + level)));
                return new VillagerProfession(
                        Component.translatable("entity.minecraft.villager.the_seasons.seamstress"),
                        holder -> holder.is(SEWING_POI_KEY), holder -> holder.is(SEWING_POI_KEY),
                        ImmutableSet.of(), ImmutableSet.of(), SoundEvents.VILLAGER_WORK_CARTOGRAPHER, trades);
            });
}
