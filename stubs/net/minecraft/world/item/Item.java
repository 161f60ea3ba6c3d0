// Stand-in for Minecraft: net.minecraft.world.item.Item, only the members this mod uses.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class Item implements ItemLike {
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    private final Map<DataComponentType<?>, Object> components;
    private final ResourceKey<Item> id;
    private final String descriptionId;
    private final int maxStackSize;
    private final int maxDamage;
    private final FoodProperties food;
    private final Item usingConvertsTo;

    public Item(Properties properties) {
        this.components = Map.copyOf(properties.components);
        this.id = properties.id;
        this.maxDamage = properties.maxDamage;
        // A damageable item is quietly forced to a stack size of 1 here, where the game rejects
        // durability combined with a stack size above 1 by throwing.
        this.maxStackSize = properties.maxDamage > 0 ? 1 : properties.maxStackSize;
        this.food = properties.food;
        this.usingConvertsTo = properties.usingConvertsTo;
        Identifier loc = id == null ? null : id.identifier();
        // Without an id the stub falls back to a fixed key, while the game requires the item id to
        // be set.
        this.descriptionId = loc == null ? "item.unregistered" : (properties.blockPrefix ? "block." : "item.") + loc.getNamespace() + "." + loc.getPath().replace('/', '.');
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override public Item asItem() { return this; }
    public ResourceKey<Item> getId() { return id; }
    @SuppressWarnings("unchecked")
    public <T> T getDefaultComponent(DataComponentType<? extends T> type) { return (T) components.get(type); }
    public int getDefaultMaxStackSize() { return maxStackSize; }
    public int getMaxDamage() { return maxDamage; }
    public FoodProperties getFood() { return food; }
    public String getDescriptionId() { return descriptionId; }
    public Component getName(ItemStack stack) { return Component.translatable(descriptionId); }
    public ItemStack getDefaultInstance() { return new ItemStack(this); }

    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (food == null && !stack.has(DataComponents.CONSUMABLE)) return InteractionResult.PASS;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }

    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity entity, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Compressed consume path: unlike the game, it plays no sounds and awards no stats, and the
     * remainder comes from the usingConvertsTo field rather than a use-remainder component.
     */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        if (food == null && !stack.has(DataComponents.CONSUMABLE)) return stack;
        if (food != null && entity instanceof Player player) player.getFoodData().eat(food);
        Consumable consumable = stack.get(DataComponents.CONSUMABLE);
        if (consumable != null && !level.isClientSide()) for (ConsumeEffect effect : consumable.onConsumeEffects()) effect.apply(level, stack, entity);
        stack.consume(1, entity);
        if (usingConvertsTo == null) return stack;
        ItemStack remainder = new ItemStack(usingConvertsTo);
        if (stack.isEmpty()) return remainder;
        if (entity instanceof Player player && !player.getAbilities().instabuild && !player.getInventory().add(remainder)) player.drop(remainder, false);
        return stack;
    }

    @Override public String toString() { return id == null ? "unregistered_item" : id.identifier().toString(); }

    public static class Properties {
        private final Map<DataComponentType<?>, Object> components = new LinkedHashMap<>();
        private ResourceKey<Item> id;
        private int maxStackSize = 64;
        private int maxDamage;
        private FoodProperties food;
        private Item usingConvertsTo;
        private boolean blockPrefix;
        EntityType<?> spawnEgg;

        public Properties setId(ResourceKey<Item> id) { this.id = id; return this; }
        public Properties stacksTo(int size) { this.maxStackSize = size; return this; }
        public Properties durability(int damage) { this.maxDamage = damage; this.maxStackSize = 1; return this; }
        /**
         * Stored only as a field, whereas the game's Properties.food also adds a default
         * CONSUMABLE component.
         */
        public Properties food(FoodProperties food) { this.food = food; return this; }
        public Properties usingConvertsTo(Item item) { this.usingConvertsTo = item; return this; }
        public Properties useBlockDescriptionPrefix() { this.blockPrefix = true; return this; }
        public <T> Properties component(DataComponentType<T> type, T value) { if (value == null) components.remove(type); else components.put(type, value); return this; }
        /**
         * Sets only durability and the equippable component; the game's armour properties also add
         * attribute modifiers, enchantability and a repair ingredient.
         */
        public Properties humanoidArmor(ArmorMaterial material, ArmorType type) { return durability(type.getDurability(material.durability())).component(DataComponents.EQUIPPABLE, material.equippable(type)); }
        public Properties spawnEgg(EntityType<?> type) { this.spawnEgg = type; return this; }
    }
}
