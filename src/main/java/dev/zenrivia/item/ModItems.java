/*
 * Registers the mod's items when this class loads: each static field calls register, which builds
 * a key in the mod's namespace and hands Platform.registerItem a lazy factory, getting back a
 * Supplier that yields the item once the platform creates it. The eight clothing pieces go through
 * armor, which adds humanoid armor properties and a durability from the shared leather multiplier.
 * WINTER_SET and SUMMER_SET group those suppliers by season.
 */
package dev.zenrivia.item;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.platform.Platform;

import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;

public final class ModItems {
    public static final Supplier<Item> WARM_THREAD = register("warm_thread", Item::new, Item.Properties::new);
    public static final Supplier<Item> WINTER_HAT = armor("winter_hat", SeasonArmorMaterials.WINTER, ArmorType.HELMET);
    public static final Supplier<Item> WINTER_COAT = armor("winter_coat", SeasonArmorMaterials.WINTER, ArmorType.CHESTPLATE);
    public static final Supplier<Item> WINTER_LEGGINGS = armor("winter_leggings", SeasonArmorMaterials.WINTER, ArmorType.LEGGINGS);
    public static final Supplier<Item> WINTER_BOOTS = armor("winter_boots", SeasonArmorMaterials.WINTER, ArmorType.BOOTS);
    public static final Supplier<Item> SUMMER_HAT = armor("summer_hat", SeasonArmorMaterials.SUMMER, ArmorType.HELMET);
    public static final Supplier<Item> SUMMER_TUNIC = armor("summer_tunic", SeasonArmorMaterials.SUMMER, ArmorType.CHESTPLATE);
    public static final Supplier<Item> SUMMER_LEGGINGS = armor("summer_leggings", SeasonArmorMaterials.SUMMER, ArmorType.LEGGINGS);
    public static final Supplier<Item> SUMMER_BOOTS = armor("summer_boots", SeasonArmorMaterials.SUMMER, ArmorType.BOOTS);
    /**
     * Must stay below the four winter fields, because static fields initialize in textual order
     * and List.of throws on a null element.
     */
    public static final List<Supplier<Item>> WINTER_SET = List.of(WINTER_HAT, WINTER_COAT, WINTER_LEGGINGS, WINTER_BOOTS);
    public static final List<Supplier<Item>> SUMMER_SET = List.of(SUMMER_HAT, SUMMER_TUNIC, SUMMER_LEGGINGS, SUMMER_BOOTS);

    private ModItems() {
    }

    /**
     * Calling this static method forces class initialization, so every field's register call has
     * already run before Platform.initializeItems.
     */
    public static void initialize() {
        Platform.initializeItems();
    }

    private static Supplier<Item> armor(String name, ArmorMaterial material, ArmorType type) {
        // The multiplier is SeasonArmorMaterials.LEATHER_DURABILITY. A helmet gets 11 × 5 = 55,
        // like leather.
        return register(name, Item::new, () -> new Item.Properties()
                .humanoidArmor(material, type)
                .durability(type.getDurability(SeasonArmorMaterials.LEATHER_DURABILITY)));
    }

    /**
     * The properties are built inside the supplier and given the key through setId before the
     * factory runs, so each construction gets fresh properties that carry its id.
     */
    private static Supplier<Item> register(String name, Function<Item.Properties, Item> factory, Supplier<Item.Properties> propertiesSupplier) {
        ResourceKey<Item> key = ResourceKey.create(BuiltInRegistries.ITEM.key(), ZenriVia.id(name));
        return Platform.registerItem(key, () -> factory.apply(propertiesSupplier.get().setId(key)));
    }
}
