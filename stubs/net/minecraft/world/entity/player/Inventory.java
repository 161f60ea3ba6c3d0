// Stand-in for Minecraft: net.minecraft.world.entity.player.Inventory, only the members this mod uses.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public static final int INVENTORY_SIZE = 36, SELECTION_SIZE = 9, SLOT_OFFHAND = 40;
    private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};
    public final Player player;
    private final List<ItemStack> items = new ArrayList<>();
    private final ItemStack[] equipment = new ItemStack[EQUIPMENT.length];
    private int selected;

    public Inventory(Player player) {
        this.player = player;
        for (int i = 0; i < INVENTORY_SIZE; i++) items.add(ItemStack.EMPTY);
        java.util.Arrays.fill(equipment, ItemStack.EMPTY);
    }

    public List<ItemStack> getNonEquipmentItems() { return items; }
    public int getSelectedSlot() { return selected; }
    public void setSelectedSlot(int slot) { if (isHotbarSlot(slot)) selected = slot; }
    public ItemStack getSelectedItem() { return items.get(selected); }
    public void setSelectedItem(ItemStack stack) { items.set(selected, stack); }
    public static boolean isHotbarSlot(int slot) { return slot >= 0 && slot < SELECTION_SIZE; }
    public static int getSelectionSize() { return SELECTION_SIZE; }

    ItemStack getEquipped(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return getSelectedItem();
        for (int i = 0; i < EQUIPMENT.length; i++) if (EQUIPMENT[i] == slot) return equipment[i];
        return ItemStack.EMPTY;
    }
    boolean setEquipped(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) { setSelectedItem(stack); return true; }
        for (int i = 0; i < EQUIPMENT.length; i++) if (EQUIPMENT[i] == slot) { equipment[i] = stack; return true; }
        return false;
    }

    public boolean add(ItemStack stack) { return add(-1, stack); }
    /**
     * Minecraft empties the stack and returns true for a creative player, and it fills the
     * selected hotbar slot and the offhand first; here game mode is ignored, and items merge and
     * then fill in slot order 0 to 35.
     */
    public boolean add(int slot, ItemStack stack) {
        if (stack.isEmpty()) return false;
        if (slot >= 0) {
            if (!items.get(slot).isEmpty()) return false;
            items.set(slot, take(stack));
            return true;
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            ItemStack existing = items.get(i);
            if (!existing.isEmpty() && ItemStack.isSameItemSameComponents(existing, stack) && existing.getCount() < existing.getMaxStackSize()) {
                int moved = Math.min(stack.getCount(), existing.getMaxStackSize() - existing.getCount());
                existing.grow(moved);
                stack.shrink(moved);
            }
        }
        for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
            if (items.get(i).isEmpty()) { items.set(i, take(stack)); }
        }
        return stack.isEmpty();
    }
    private static ItemStack take(ItemStack stack) { ItemStack copy = stack.copy(); stack.setCount(0); return copy; }
    public void placeItemBackInInventory(ItemStack stack) { if (!add(stack) && !stack.isEmpty()) player.drop(stack, false); }
    public int findSlotMatchingItem(ItemStack stack) {
        for (int i = 0; i < INVENTORY_SIZE; i++) if (!items.get(i).isEmpty() && ItemStack.isSameItemSameComponents(items.get(i), stack)) return i;
        return -1;
    }
    public boolean contains(ItemStack stack) { for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty() && ItemStack.isSameItemSameComponents(getItem(i), stack)) return true; return false; }

    @Override public int getContainerSize() { return INVENTORY_SIZE + EQUIPMENT.length; }
    @Override public boolean isEmpty() { for (int i = 0; i < getContainerSize(); i++) if (!getItem(i).isEmpty()) return false; return true; }
    @Override public ItemStack getItem(int slot) { return slot < INVENTORY_SIZE ? items.get(slot) : slot < getContainerSize() ? equipment[slot - INVENTORY_SIZE] : ItemStack.EMPTY; }
    @Override public void setItem(int slot, ItemStack stack) { if (slot < INVENTORY_SIZE) items.set(slot, stack); else if (slot < getContainerSize()) equipment[slot - INVENTORY_SIZE] = stack; }
    @Override public ItemStack removeItem(int slot, int amount) { ItemStack stack = getItem(slot); return stack.isEmpty() ? ItemStack.EMPTY : stack.split(amount); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack stack = getItem(slot); setItem(slot, ItemStack.EMPTY); return stack; }
    /**
     * Does nothing here, while Minecraft counts each change so that the inventory is seen as
     * updated.
     */
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return player.isAlive(); }
    @Override public void clearContent() { for (int i = 0; i < getContainerSize(); i++) setItem(i, ItemStack.EMPTY); }
}
