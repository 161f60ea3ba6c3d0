// Stand-in for Minecraft: net.minecraft.world.inventory.ResultContainer, only the members this mod uses.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ResultContainer implements Container {
    private ItemStack item = ItemStack.EMPTY;

    @Override public int getContainerSize() { return 1; }
    @Override public boolean isEmpty() { return item.isEmpty(); }
    /**
     * Slots other than 0 give EMPTY here, unlike the game's ResultContainer, which reads its
     * single stack whatever index is passed.
     */
    @Override public ItemStack getItem(int slot) { return slot == 0 ? item : ItemStack.EMPTY; }
    @Override public ItemStack removeItem(int slot, int amount) { return removeItemNoUpdate(slot); }
    @Override public ItemStack removeItemNoUpdate(int slot) { ItemStack old = getItem(slot); if (slot == 0) item = ItemStack.EMPTY; return old; }
    @Override public void setItem(int slot, ItemStack stack) { if (slot == 0) item = stack; }
    @Override public void setChanged() {}
    @Override public boolean stillValid(Player player) { return true; }
    @Override public void clearContent() { item = ItemStack.EMPTY; }
}
