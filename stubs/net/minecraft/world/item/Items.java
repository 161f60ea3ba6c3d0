// Stand-in for Minecraft: net.minecraft.world.item.Items, only the members this mod uses.
package net.minecraft.world.item;

import java.util.function.Function;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumables;
import net.minecraft.world.level.block.Blocks;

public class Items {
    public static final Item AIR = register("air", new Item.Properties());
    /**
     * These fruits carry no food here, unlike the game, where they are edible.
     */
    public static final Item APPLE = register("apple", new Item.Properties());
    public static final Item BOW = register("bow", new Item.Properties().durability(384));
    public static final Item BOWL = register("bowl", new Item.Properties());
    public static final Item BRUSH = register("brush", new Item.Properties().durability(64));
    /**
     * Plain Item instances here, unlike the game, which uses dedicated subclasses for the bucket,
     * bow, brush, compass, pickaxe and shears.
     */
    public static final Item BUCKET = register("bucket", new Item.Properties().stacksTo(16));
    public static final Item CHARCOAL = register("charcoal", new Item.Properties());
    public static final Item CHORUS_FRUIT = register("chorus_fruit", new Item.Properties());
    public static final Item COAL = register("coal", new Item.Properties());
    public static final Item COMPASS = register("compass", new Item.Properties());
    public static final Item EMERALD = register("emerald", new Item.Properties());
    public static final Item ENCHANTED_GOLDEN_APPLE = register("enchanted_golden_apple", new Item.Properties());
    public static final Item GLASS_BOTTLE = register("glass_bottle", new Item.Properties());
    public static final Item GLOW_BERRIES = register("glow_berries", new Item.Properties());
    public static final Item GOLDEN_APPLE = register("golden_apple", new Item.Properties());
    public static final Item HONEY_BOTTLE = register("honey_bottle", new Item.Properties().food(new FoodProperties(6, 1.2F, false)).stacksTo(16));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item.Properties().durability(250));
    public static final Item MELON_SLICE = register("melon_slice", new Item.Properties());
    /**
     * Gives back no empty bucket after drinking, unlike the game.
     */
    public static final Item MILK_BUCKET = register("milk_bucket", new Item.Properties().component(DataComponents.CONSUMABLE, Consumables.MILK_BUCKET).stacksTo(1));
    public static final Item POTION = register("potion", new Item.Properties().component(DataComponents.CONSUMABLE, Consumables.DEFAULT_DRINK).usingConvertsTo(GLASS_BOTTLE).stacksTo(1));
    public static final Item SHEARS = register("shears", new Item.Properties().durability(238));
    public static final Item STICK = register("stick", new Item.Properties());
    public static final Item SWEET_BERRIES = register("sweet_berries", new Item.Properties());
    public static final Item WATER_BUCKET = register("water_bucket", BucketItem::new, new Item.Properties().stacksTo(1));
    public static final Item COAL_BLOCK = register("coal_block", p -> new BlockItem(Blocks.COAL_BLOCK, p.useBlockDescriptionPrefix()));
    public static final Item SHORT_GRASS = register("short_grass", p -> new BlockItem(Blocks.SHORT_GRASS, p.useBlockDescriptionPrefix()));
    public static final Item TALL_GRASS = register("tall_grass", p -> new BlockItem(Blocks.TALL_GRASS, p.useBlockDescriptionPrefix()));
    public static final Item SHORT_DRY_GRASS = register("short_dry_grass", p -> new BlockItem(Blocks.SHORT_DRY_GRASS, p.useBlockDescriptionPrefix()));
    public static final Item TALL_DRY_GRASS = register("tall_dry_grass", p -> new BlockItem(Blocks.TALL_DRY_GRASS, p.useBlockDescriptionPrefix()));
    public static final ColorSet<Item> DYE = ColorSet.create(color -> register(color.getName() + "_dye", p -> new DyeItem(p.component(DataComponents.DYE, color))));
    static {
        // Each tag is bound to just one item, while the game's pickaxe and beacon payment tags
        // hold several.
        BuiltInRegistries.ITEM.bindTag(ItemTags.PICKAXES, java.util.List.of(IRON_PICKAXE));
        BuiltInRegistries.ITEM.bindTag(ItemTags.BEACON_PAYMENT_ITEMS, java.util.List.of(EMERALD));
    }

    private static Item register(String name, Item.Properties properties) { return register(name, p -> new Item(p), properties); }
    private static Item register(String name, Function<Item.Properties, Item> factory) { return register(name, factory, new Item.Properties()); }
    private static Item register(String name, Function<Item.Properties, Item> factory, Item.Properties properties) {
        ResourceKey<Item> key = ResourceKey.create(Registries.ITEM, Identifier.withDefaultNamespace(name));
        return Registry.register(BuiltInRegistries.ITEM, key, factory.apply(properties.setId(key)));
    }
}
