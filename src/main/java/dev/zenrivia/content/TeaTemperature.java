/*
 * Tracks how long brewed tea has existed by stamping a game tick into each stack's custom data,
 * swaps tea for its cooled_ variant once it counts as cold, and moves tea into and out of a
 * thermos that holds several cups of one kind. A thermos stores the tea's item path, a cup count
 * and the oldest age among its cups. Pouring rebuilds a tea stack backdated by that stored age, so
 * tea does not keep cooling while it is inside. transfer drives filling and pouring from container
 * slots 2 and 3, and tick runs the cooling pass over one player's inventory using overworld game
 * time.
 */
package dev.zenrivia.content;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.NovemberUpdateRules;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class TeaTemperature {
    private TeaTemperature() {}

    public static boolean tea(ItemStack stack) { return stack.getItem() instanceof RemedyItem remedy && remedy.isTea(); }
    public static boolean thermos(ItemStack stack) { return stack.is(NovemberContent.THERMOS.get()); }

    /**
     * Returns a copy of the stack's custom data tag, so edits only take effect once save writes
     * the tag back.
     */
    private static CompoundTag data(ItemStack stack) {
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }
    private static void save(ItemStack stack, CompoundTag tag) { stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag)); }

    /**
     * Non-tea stacks are left untouched; any earlier stamp is overwritten.
     */
    public static void fresh(ItemStack stack, long now) {
        if (!tea(stack)) return;
        CompoundTag tag = data(stack);
        tag.putLong("seasons_tea_prepared", now);
        save(stack, tag);
    }

    /**
     * Ticks since preparation, floored at zero; a stack with no stamp defaults to now and so reads
     * as age 0, as does a stamp in the future.
     */
    public static long age(ItemStack stack, long now) {
        CompoundTag tag = data(stack);
        return Math.max(0L, now - tag.getLongOr("seasons_tea_prepared", now));
    }

    /**
     * With cooling off in config nothing counts as cold, not even cooled_ items.
     */
    public static boolean cold(ItemStack stack, long now) {
        return SeasonsConfig.INSTANCE.teaCoolingEnabled
            && (isColdItem(stack) || NovemberUpdateRules.teaCold(0, age(stack, now)));
    }

    public static boolean isColdItem(ItemStack stack) {
        return BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath().startsWith("cooled_");
    }

    /**
     * A missing count reads as 0, and stored values are clamped to 0..THERMOS_CUPS.
     */
    public static int cups(ItemStack thermos) { return Math.clamp(data(thermos).getIntOr("seasons_thermos_cups", 0), 0, NovemberUpdateRules.THERMOS_CUPS); }

    /**
     * Strips every cooled_ occurrence from the item path, so a cooled tea and its warm form share
     * one id.
     */
    public static String teaId(ItemStack tea) { return BuiltInRegistries.ITEM.getKey(tea.getItem()).getPath().replace("cooled_", ""); }

    /**
     * Adds one cup and reports whether it did; the tea stack itself is not shrunk or replaced, so
     * callers must do that.
     */
    public static boolean fill(ItemStack thermos, ItemStack tea, long now) {
        if (!thermos(thermos) || !tea(tea) || isColdItem(tea) || cold(tea, now) || cups(thermos) >= NovemberUpdateRules.THERMOS_CUPS) return false;
        CompoundTag tag = data(thermos);
        String id = teaId(tea);
        int cups = cups(thermos);
        // A thermos that already holds cups only accepts more of the same tea id.
        if (cups > 0 && !tag.getStringOr("seasons_thermos_tea", "").equals(id)) return false;
        // Incoming age is capped at the cooling period.
        long age = Math.min(NovemberUpdateRules.TEA_COOLING_TICKS, age(tea, now));
        tag.putString("seasons_thermos_tea", id);
        // Keeps the oldest age among the cups: an empty thermos takes the new age outright,
        // otherwise stored 100 and incoming 300 gives 300, so one stale cup ages the whole batch.
        tag.putLong("seasons_thermos_age", Math.max(cups == 0 ? 0 : tag.getLongOr("seasons_thermos_age", 0), age));
        tag.putInt("seasons_thermos_cups", cups + 1);
        save(thermos, tag);
        return true;
    }

    /**
     * Returns EMPTY without changing the cup count if the thermos is empty, the stored id has no
     * entry in SeasonContent.ITEMS, or that item is not tea.
     */
    public static ItemStack pour(ItemStack thermos, long now) {
        int cups = cups(thermos);
        if (!thermos(thermos) || cups == 0) return ItemStack.EMPTY;
        CompoundTag tag = data(thermos);
        String id = tag.getStringOr("seasons_thermos_tea", "");
        var supplier = SeasonContent.ITEMS.get(id);
        if (supplier == null) return ItemStack.EMPTY;
        ItemStack result = new ItemStack(supplier.get());
        if (!tea(result)) return ItemStack.EMPTY;
        // Backdates the preparation stamp by the stored age: now 5000 and age 300 stamps 4700, so
        // the poured tea resumes cooling from where it was.
        fresh(result, now - tag.getLongOr("seasons_thermos_age", 0));
        tag.putInt("seasons_thermos_cups", cups - 1);
        save(thermos, tag);
        return result;
    }

    /**
     * Slot 2 is the input and slot 3 the output; returns true when a cup moved in either
     * direction.
     */
    public static boolean transfer(Container inv, long now) {
        ItemStack input = inv.getItem(2);
        ItemStack output = inv.getItem(3);
        if (tea(input) && fill(output, input, now)) {
            // After filling, the tea slot is replaced by one empty cup item.
            inv.setItem(2, new ItemStack(NovemberContent.CUP.get()));
            inv.setChanged();
            return true;
        }
        // Pouring needs exactly one empty cup in the output slot, and the poured tea replaces it.
        if (thermos(input) && output.is(NovemberContent.CUP.get()) && output.getCount() == 1) {
            ItemStack poured = pour(input, now);
            if (!poured.isEmpty()) {
                inv.setItem(3, poured);
                inv.setChanged();
                return true;
            }
        }
        return false;
    }

    /**
     * Warm tea with no stamp is stamped with the current tick; tea that has turned cold is swapped
     * for its cooled_ counterpart if one is registered.
     */
    public static void tick(ServerPlayer player) {
        long now = player.level().getServer().overworld().getGameTime();
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (!tea(stack) || isColdItem(stack)) continue;
            if (!data(stack).contains("seasons_tea_prepared")) fresh(stack, now);
            if (cold(stack, now)) {
                var cooled = SeasonContent.ITEMS.get("cooled_" + teaId(stack));
                if (cooled != null) {
                    ItemStack replaced = new ItemStack(cooled.get(), stack.getCount());
                    // Copies the component patch so custom data, including the preparation stamp,
                    // carries over to the cooled stack along with the count.
                    replaced.applyComponents(stack.getComponentsPatch());
                    player.getInventory().setItem(i, replaced);
                }
            }
        }
    }
}
