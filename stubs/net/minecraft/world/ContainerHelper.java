// Stand-in for Minecraft: net.minecraft.world.ContainerHelper, only the members this mod uses.
package net.minecraft.world;

import java.util.List;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ContainerHelper {
    public static ItemStack removeItem(List<ItemStack> items, int slot, int amount) {
        return slot >= 0 && slot < items.size() && !items.get(slot).isEmpty() && amount > 0 ? items.get(slot).split(amount) : ItemStack.EMPTY;
    }
    public static ItemStack takeItem(List<ItemStack> items, int slot) {
        if (slot < 0 || slot >= items.size()) return ItemStack.EMPTY;
        ItemStack stack = items.get(slot); items.set(slot, ItemStack.EMPTY); return stack;
    }
    public static void saveAllItems(ValueOutput output, List<ItemStack> items) {
        ValueOutput.TypedOutputList<ItemStackWithSlot> list = output.list("Items", ItemStackWithSlot.CODEC);
        for (int i = 0; i < items.size(); i++) if (!items.get(i).isEmpty()) list.add(new ItemStackWithSlot(i, items.get(i)));
    }
    /**
     * Empties every slot before loading, unlike Minecraft, whose loadAllItems sets only the listed
     * slots and leaves the rest as they were.
     */
    public static void loadAllItems(ValueInput input, List<ItemStack> items) {
        for (int i = 0; i < items.size(); i++) items.set(i, ItemStack.EMPTY);
        for (ItemStackWithSlot s : input.listOrEmpty("Items", ItemStackWithSlot.CODEC)) if (s.slot() >= 0 && s.slot() < items.size()) items.set(s.slot(), s.stack());
    }
}
