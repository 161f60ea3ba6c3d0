// Stand-in for Minecraft: net.minecraft.world.item.ItemStack, only the members this mod uses.
package net.minecraft.world.item;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import net.minecraft.core.component.DataComponentPatch;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0, Map.of());
    private static final Map<DataComponentType<?>, Codec<?>> COMPONENT_CODECS = Map.of(DataComponents.DAMAGE, Codec.INT, DataComponents.CUSTOM_DATA, CustomData.CODEC,
            DataComponents.DYE, Codec.STRING.xmap(DyeColor::valueOf, DyeColor::name));
    /**
     * Round-trips only the damage, custom data and dye components and silently drops every other
     * patch entry, unlike the game's codec, which covers all registered components and checks the
     * count range.
     */
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::toJson, ItemStack::fromJson);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch;

    public ItemStack(ItemLike item) { this(item, 1); }
    public ItemStack(ItemLike item, int count) { this(item == null ? null : item.asItem(), count, Map.of()); }
    private ItemStack(Item item, int count, Map<DataComponentType<?>, Optional<?>> patch) { this.item = item; this.count = count; this.patch = new LinkedHashMap<>(patch); }

    public boolean isEmpty() { return item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return !isEmpty() && BuiltInRegistries.ITEM.isInTag(tag, item); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { this.count = count; }
    public void grow(int amount) { setCount(count + amount); }
    public void shrink(int amount) { grow(-amount); }
    public void consume(int amount, LivingEntity entity) { if (!(entity instanceof Player player && player.getAbilities().instabuild)) shrink(amount); }
    public ItemStack split(int amount) { int n = Math.min(amount, getCount()); ItemStack part = copyWithCount(n); shrink(n); return part; }
    public ItemStack copy() { return isEmpty() ? EMPTY : new ItemStack(item, count, patch); }
    public ItemStack copyWithCount(int count) { ItemStack copy = copy(); if (!copy.isEmpty()) copy.setCount(count); return copy; }
    /**
     * Reads only the item's default and ignores any stack-level patch, unlike the game, which
     * reads the stack's max stack size component.
     */
    public int getMaxStackSize() { return getItem().getDefaultMaxStackSize(); }
    public boolean isStackable() { return getMaxStackSize() > 1 && !isDamageableItem(); }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        Optional<?> changed = patch.get(type);
        return changed != null ? (T) changed.orElse(null) : isEmpty() ? null : getItem().getDefaultComponent(type);
    }
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) { T value = get(type); return value != null ? value : fallback; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public <T> T set(DataComponentType<T> type, T value) {
        T old = get(type);
        if (value == null) return remove(type);
        if (Objects.equals(value, isEmpty() ? null : getItem().getDefaultComponent(type))) patch.remove(type); else patch.put(type, Optional.of(value));
        return old;
    }
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        if (!isEmpty() && getItem().getDefaultComponent(type) != null) patch.put(type, Optional.empty()); else patch.remove(type);
        return old;
    }
    public DataComponentPatch getComponentsPatch() { return new DataComponentPatch(patch); }
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void applyComponents(DataComponentPatch changes) {
        changes.entries().forEach((type, value) -> { if (value.isPresent()) set((DataComponentType) type, value.get()); else remove(type); });
    }

    public int getMaxDamage() { return getItem().getMaxDamage(); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { Integer damage = get(DataComponents.DAMAGE); return damage == null ? 0 : Math.max(0, Math.min(damage, getMaxDamage())); }
    public void setDamageValue(int damage) { set(DataComponents.DAMAGE, Math.max(0, Math.min(damage, getMaxDamage()))); }
    /**
     * Enchantments are not applied and there is no break callback or sound here, unlike the game's
     * version.
     */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        if (!isDamageableItem() || entity instanceof Player player && player.getAbilities().instabuild) return;
        int damage = getDamageValue() + amount;
        if (damage >= getMaxDamage()) { shrink(1); setDamageValue(0); } else setDamageValue(damage);
    }

    /**
     * Skips any custom name component, which the game shows before the item's own name.
     */
    public Component getHoverName() { return getItem().getName(this); }

    public static boolean isSameItem(ItemStack a, ItemStack b) { return a.is(b.getItem()); }
    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        return a.isEmpty() && b.isEmpty() || a.patch.equals(b.patch);
    }
    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    @SuppressWarnings("unchecked")
    private JsonElement toJson() {
        JsonObject out = new JsonObject();
        out.addProperty("id", String.valueOf(BuiltInRegistries.ITEM.getKey(getItem())));
        out.addProperty("count", getCount());
        JsonObject components = new JsonObject();
        patch.forEach((type, value) -> {
            Codec<Object> codec = (Codec<Object>) COMPONENT_CODECS.get(type);
            if (codec != null) { if (value.isPresent()) components.add(type.name(), codec.toJson(value.get())); else components.add("!" + type.name(), new JsonObject()); }
        });
        if (components.size() > 0) out.add("components", components);
        return out;
    }
    @SuppressWarnings("unchecked")
    private static ItemStack fromJson(JsonElement json) {
        JsonObject in = json.getAsJsonObject();
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(in.get("id").getAsString()));
        // An unknown id yields EMPTY here, where the game's codec reports a decoding error.
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, in.has("count") ? in.get("count").getAsInt() : 1);
        if (in.has("components")) for (Map.Entry<String, JsonElement> e : in.getAsJsonObject("components").entrySet()) {
            boolean removed = e.getKey().startsWith("!");
            String name = removed ? e.getKey().substring(1) : e.getKey();
            COMPONENT_CODECS.forEach((type, codec) -> {
                if (!type.name().equals(name)) return;
                if (removed) stack.patch.put(type, Optional.empty()); else stack.patch.put(type, Optional.of(((Codec<Object>) codec).fromJson(e.getValue())));
            });
        }
        return stack;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
