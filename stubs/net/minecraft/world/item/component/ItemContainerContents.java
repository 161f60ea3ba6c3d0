// Stand-in for Minecraft: net.minecraft.world.item.component.ItemContainerContents, only the members this mod uses.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    public static final ItemContainerContents EMPTY = new ItemContainerContents(List.of());
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) { this.items = items; }

    public static ItemContainerContents fromItems(List<ItemStack> stacks) {
        List<ItemStack> copy = new ArrayList<>();
        for (ItemStack s : stacks) copy.add(s.copy());
        int n = copy.size(); while (n > 0 && copy.get(n - 1).isEmpty()) n--;
        return n == 0 ? EMPTY : new ItemContainerContents(List.copyOf(copy.subList(0, n)));
    }
    /**
     * Only the stack count feeds the hash here; the game hashes the stacks themselves.
     */
    public void copyInto(NonNullList<ItemStack> target) { for (int i = 0; i < target.size(); i++) target.set(i, i < items.size() ? items.get(i).copy() : ItemStack.EMPTY); }
    @Override public boolean equals(Object o) { return o instanceof ItemContainerContents c && c.items.size() == items.size() && java.util.stream.IntStream.range(0, items.size()).allMatch(i -> ItemStack.matches(items.get(i), c.items.get(i))); }
    @Override public int hashCode() { return items.size(); }
}
