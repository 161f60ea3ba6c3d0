/*
 * Registers the rifle, its frame and parts, two magazine sizes and cartridges, and keeps rifle and
 * magazine state in the stack's custom data under seasons_ keys. Every writer copies the tag out,
 * changes only its own keys and stores the tag back, so keys set by other writers stay intact.
 * state() turns the tag into a RifleState, whose constructor normalises parts, capacity and rounds
 * before state(stack, state) writes them back.
 */
package dev.zenrivia.content;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class RifleItems {
    /**
     * 7 is FRAME | STOCK | BARREL, a ready rifle without a scope; the frame item defaults to FRAME
     * alone.
     */
    public static final Supplier<Item> RIFLE = SeasonContent.item("hunting_rifle", p -> new RifleItem(p, 7));
    public static final Supplier<Item> FRAME = SeasonContent.item("rifle_frame", p -> new RifleItem(p, RifleState.FRAME));
    public static final Supplier<Item> STOCK = SeasonContent.item("rifle_stock", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> BARREL = SeasonContent.item("rifle_barrel", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> SCOPE = SeasonContent.item("rifle_scope", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> MAGAZINE = SeasonContent.item("rifle_magazine", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> LARGE_MAGAZINE = SeasonContent.item("rifle_large_magazine", p -> new Item(p.stacksTo(1)));
    public static final Supplier<Item> CARTRIDGE = SeasonContent.item("rifle_cartridge", p -> new Item(p.stacksTo(45)));

    private RifleItems() {
    }

    /**
     * Calling this empty method makes the class initialise, which runs the registrations above.
     */
    public static void initialize() {
    }

    public static CompoundTag data(ItemStack stack) {
        // copyTag returns a copy, so edits reach the stack only through data(stack, tag); a stack
        // without custom data yields an empty tag.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
    }

    public static void data(ItemStack stack, CompoundTag tag) {
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
    }

    public static boolean rifle(ItemStack stack) {
        return stack.getItem() instanceof RifleItem;
    }

    public static RifleState state(ItemStack stack) {
        CompoundTag tag = data(stack);
        // Missing keys fall back to the item's default parts (0 for non-rifles), capacity 4 and no
        // rounds.
        int base = stack.getItem() instanceof RifleItem rifle ? rifle.defaultParts : 0;
        return new RifleState(tag.getIntOr("seasons_parts", base), tag.getIntOr("seasons_capacity", 4), tag.getIntOr("seasons_rounds", 0));
    }

    public static void state(ItemStack stack, RifleState state) {
        CompoundTag tag = data(stack);
        tag.putInt("seasons_parts", state.parts());
        tag.putInt("seasons_capacity", state.capacity());
        tag.putInt("seasons_rounds", state.rounds());
        data(stack, tag);
    }

    /**
     * Only the rounds and the shot tick are written; if shot() refuses because the rifle is not
     * ready or has no rounds, the rounds stay the same but the tick is still stored.
     */
    public static void shot(ItemStack stack, RifleState shot, long tick) {
        CompoundTag tag = data(stack);
        tag.putInt("seasons_rounds", shot.shot().rounds());
        tag.putLong("seasons_shot_tick", tick);
        data(stack, tag);
    }

    public static void animation(ItemStack stack, int id, long tick) {
        CompoundTag tag = data(stack);
        tag.putInt("seasons_action", id);
        tag.putLong("seasons_action_tick", tick);
        data(stack, tag);
    }

    public static ItemStack assembled() {
        ItemStack rifle = new ItemStack(RIFLE.get());
        // 15 sets all four part bits, so this rifle comes with a scope.
        state(rifle, new RifleState(15, 4, 0));
        return rifle;
    }

    public static ItemStack magazine(int capacity, int rounds) {
        // Capacity 8 picks the large magazine and any other value the regular one; rounds are
        // clamped to the capacity argument, e.g. magazine(8, 10) stores 8, and reading clamps
        // again to the item's own size.
        ItemStack stack = new ItemStack(capacity == 8 ? LARGE_MAGAZINE.get() : MAGAZINE.get());
        CompoundTag tag = data(stack);
        tag.putInt("seasons_rounds", Math.clamp(rounds, 0, capacity));
        data(stack, tag);
        return stack;
    }

    public static boolean magazine(ItemStack stack) {
        return stack.is(MAGAZINE.get()) || stack.is(LARGE_MAGAZINE.get());
    }

    public static int capacity(ItemStack stack) {
        return stack.is(LARGE_MAGAZINE.get()) ? 8 : 4;
    }

    public static int rounds(ItemStack stack) {
        return Math.clamp(data(stack).getIntOr("seasons_rounds", 0), 0, capacity(stack));
    }

    public static int part(ItemStack stack) {
        // Only stock, barrel and scope map to flags; anything else, the frame included, gives 0.
        return stack.is(STOCK.get()) ? RifleState.STOCK : stack.is(BARREL.get()) ? RifleState.BARREL : stack.is(SCOPE.get()) ? RifleState.SCOPE : 0;
    }

    public static Item part(int flag) {
        return switch (flag) {
            case RifleState.STOCK -> STOCK.get();
            case RifleState.BARREL -> BARREL.get();
            case RifleState.SCOPE -> SCOPE.get();
            default -> FRAME.get();
        };
    }
}
