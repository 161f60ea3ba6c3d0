/*
 * Runs a two-input sewing screen: slot 0 takes winter clothing or a dye, slot 1 takes a dye, and
 * any change to the inputs recomputes the single output through result(). Taking the output
 * removes one item from each input while the taking flag is set, then recomputes once and plays a
 * sound at the block. Closing the menu hands the inputs back to the player, and shift-clicks are
 * routed by slot index.
 */
package dev.zenrivia.content;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public final class SewingMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    /**
     * Overriding setChanged sends every edit of either input into slotsChanged, which keeps the
     * output in step with the inputs.
     */
    private final SimpleContainer input = new SimpleContainer(2) {
        @Override
        public void setChanged() {
            super.setChanged();
            SewingMenu.this.slotsChanged(this);
        }
    };
    private final ResultContainer output = new ResultContainer();
    // Set while the inputs are consumed so the result is not recomputed mid-take.
    private boolean taking;

    /**
     * With ContainerLevelAccess.NULL the access callbacks in onTake and removed do nothing, so the
     * sound and the return of inputs happen only where a real access is given.
     */
    public SewingMenu(int id, Inventory inventory) {
        this(id, inventory, ContainerLevelAccess.NULL);
    }

    public SewingMenu(int id, Inventory inventory, ContainerLevelAccess access) {
        super(SeasonContent.SEWING_MENU.get(), id);
        this.access = access;
        addSlot(new Slot(input, 0, 15, 15) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                // Accepting a plain dye here lets two dyes be mixed.
                return SeasonContent.dyeableWinter(stack) || SeasonPalette.dye(stack) != null;
            }
        });
        addSlot(new Slot(input, 1, 15, 52) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return SeasonPalette.dye(stack) != null;
            }
        });
        addSlot(new Slot(output, 0, 145, 39) {
            @Override
            public boolean mayPlace(ItemStack stack) {
                return false;
            }

            @Override
            public void onTake(Player player, ItemStack stack) {
                // Each removeItem calls setChanged, and the flag makes slotsChanged return early,
                // so the output is computed once, from the reduced inputs.
                SewingMenu.this.taking = true;
                SewingMenu.this.input.removeItem(0, 1);
                SewingMenu.this.input.removeItem(1, 1);
                SewingMenu.this.taking = false;
                SewingMenu.this.slotsChanged(SewingMenu.this.input);
                access.execute((level, pos) -> level.playSound(
                        null,
                        pos,
                        SoundEvents.UI_CARTOGRAPHY_TABLE_TAKE_RESULT,
                        SoundSource.BLOCKS,
                        1.0F,
                        1.0F));
                super.onTake(player, stack);
            }
        });
        addStandardInventorySlots(inventory, 8, 84);
    }

    /**
     * Dyeing is tried first and wins whenever recolor gives a non-empty stack. Otherwise the first
     * item is read as a dye and mixed with the second: a known mix yields two of the mixed dye,
     * while a null mix or any empty input yields nothing.
     */
    public static ItemStack result(ItemStack clothing, ItemStack dye) {
        if (clothing.isEmpty() || dye.isEmpty()) {
            return ItemStack.EMPTY;
        }
        SeasonPalette shade = SeasonPalette.dye(dye);
        ItemStack dyed = SeasonContent.recolor(clothing, shade);
        if (!dyed.isEmpty()) {
            return dyed;
        }
        SeasonPalette current = SeasonPalette.dye(clothing);
        SeasonPalette mixed = SeasonPalette.mix(current, shade);
        return mixed == null ? ItemStack.EMPTY : new ItemStack(SeasonContent.dye(mixed), 2);
    }

    @Override
    public void slotsChanged(Container inventory) {
        if (this.taking) {
            return;
        }
        this.output.setItem(0, result(input.getItem(0), input.getItem(1)));
        broadcastChanges();
    }

    @Override
    public boolean stillValid(Player player) {
        return AbstractContainerMenu.stillValid(access, player, SeasonContent.SEWING_TABLE.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        this.access.execute((level, pos) -> clearContainer(player, input));
    }

    @Override
    public boolean canTakeItemForPickAll(ItemStack stack, Slot slot) {
        // Keeps double-click collecting out of the result slot, so a result never leaves without
        // the onTake that spends the inputs.
        return slot.container != output && super.canTakeItemForPickAll(stack, slot);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Slots 0 and 1 are the inputs, 2 is the result, 3 to 29 are the main inventory and 30 to
        // 38 are the hotbar.
        Slot slot = slots.get(index);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        if (index == 2) {
            if (!moveItemStackTo(original, 3, 39, true)) {
                return ItemStack.EMPTY;
            }
            slot.onQuickCraft(original, copy);
        } else if (index < 2) {
            if (!moveItemStackTo(original, 3, 39, false)) {
                return ItemStack.EMPTY;
            }
        } else if (SeasonContent.dyeableWinter(original)) {
            if (!moveItemStackTo(original, 0, 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (SeasonPalette.dye(original) != null) {
            // A dye fills the first slot only while that slot is empty; otherwise it goes to the
            // dye slot.
            int target = input.getItem(0).isEmpty() ? 0 : 1;
            if (!moveItemStackTo(original, target, target + 1, false)) {
                return ItemStack.EMPTY;
            }
        } else if (index < 30) {
            if (!moveItemStackTo(original, 30, 39, false)) {
                return ItemStack.EMPTY;
            }
        } else if (!moveItemStackTo(original, 3, 30, false)) {
            return ItemStack.EMPTY;
        }
        if (original.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        if (original.getCount() == copy.getCount()) {
            return ItemStack.EMPTY;
        }
        // On the result slot this runs the consuming onTake.
        slot.onTake(player, original);
        return copy;
    }
}
