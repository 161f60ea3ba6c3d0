/*
 * Defines the two seasonal clothing materials and per-color winter variants. All of them share one
 * set of stats and differ only in repair tag and equipment asset key.
 */
package dev.zenrivia.item;

import dev.zenrivia.ZenriVia;

import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public final class SeasonArmorMaterials {
    /**
     * Used both as the material durability here and as the per-piece multiplier in ModItems.armor.
     */
    public static final int LEATHER_DURABILITY = 5;
    public static final TagKey<Item> REPAIRS_WINTER_CLOTHING = TagKey.create(BuiltInRegistries.ITEM.key(), ZenriVia.id("repairs_winter_clothing"));
    public static final TagKey<Item> REPAIRS_SUMMER_CLOTHING = TagKey.create(BuiltInRegistries.ITEM.key(), ZenriVia.id("repairs_summer_clothing"));
    private static final ResourceKey<EquipmentAsset> WINTER_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, ZenriVia.id("winter_clothing"));
    private static final ResourceKey<EquipmentAsset> SUMMER_ASSET = ResourceKey.create(EquipmentAssets.ROOT_ID, ZenriVia.id("summer_clothing"));
    /**
     * Declared after the tag and asset keys because material reads them during static
     * initialization, and earlier they would still be null.
     */
    public static final ArmorMaterial WINTER = material(REPAIRS_WINTER_CLOTHING, WINTER_ASSET);
    public static final ArmorMaterial SUMMER = material(REPAIRS_SUMMER_CLOTHING, SUMMER_ASSET);

    private SeasonArmorMaterials() {
    }

    /**
     * Builds a new material on each call, keyed to an asset such as red_winter_clothing for color
     * red, while keeping the winter repair tag.
     */
    public static ArmorMaterial winter(String color) {
        return material(REPAIRS_WINTER_CLOTHING, ResourceKey.create(EquipmentAssets.ROOT_ID, ZenriVia.id(color + "_winter_clothing")));
    }

    private static ArmorMaterial material(TagKey<Item> repair, ResourceKey<EquipmentAsset> asset) {
        // Defense per slot, then enchantment value 15, the leather equip sound, and zero toughness
        // and knockback resistance.
        return new ArmorMaterial(LEATHER_DURABILITY, Map.of(ArmorType.BOOTS, 1, ArmorType.LEGGINGS, 2, ArmorType.CHESTPLATE, 3, ArmorType.HELMET, 1, ArmorType.BODY, 3), 15, SoundEvents.ARMOR_EQUIP_LEATHER, 0, 0, repair, asset);
    }
}
