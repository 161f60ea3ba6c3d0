/*
 * Provides the samovar's inventory menu: five container slots in SamovarBlockEntity's layout, then
 * the 36 player inventory slots at indices 5 to 40. Every container slot but the herb slot limits
 * what it takes through mayPlace. The three counters arrive as data slots and become progress and
 * flame-gauge values for drawing. quickMoveStack sends container items to the player inventory and
 * player items to the one slot chosen by item type.
 */
package dev.zenrivia.content;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SimpleContainerData;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SamovarMenu extends AbstractContainerMenu {
    private final Container container;
    private final ContainerLevelAccess access;
    private final ContainerData data;

    /**
     * Builds the menu without a block: a placeholder five-slot container, three data values and
     * NULL access, which the synced slots and data slots then fill.
     */
    public SamovarMenu(int id, Inventory inventory) {
        this(id, inventory, new SimpleContainer(5), new SimpleContainerData(3),
                ContainerLevelAccess.NULL);
    }

    public SamovarMenu(int id, Inventory inventory, Container container, ContainerData data, ContainerLevelAccess access) {
        super(NovemberContent.SAMOVAR_MENU.get(), id);
        this.container = container;
        this.access = access;
        this.data = data;
        // Slot 0 takes anything; the recipe alone decides whether it brews.
        addSlot(new Slot(container, 0, 40, 5));
        addSlot(new Slot(container, 1, 40, 49) {
            @Override public boolean mayPlace(ItemStack stack) {
                return SamovarRecipes.water(stack);
            }
        });
        addSlot(new Slot(container, 2, 145, 5) {
            @Override public boolean mayPlace(ItemStack stack) {
                return stack.is(Items.BOWL) || stack.is(NovemberContent.CUP.get())
                        || TeaTemperature.tea(stack) || TeaTemperature.thermos(stack);
            }
        });
        addSlot(new Slot(container, 3, 145, 49) {
            @Override public boolean mayPlace(ItemStack stack) {
                return TeaTemperature.thermos(stack) || stack.is(NovemberContent.CUP.get());
            }
        });
        addSlot(new Slot(container, 4, 11, 49) {
            @Override public boolean mayPlace(ItemStack stack) {
                return SamovarBlockEntity.fuelTime(stack) > 0;
            }
        });
        // Registers the three counters so progress, burnTime and burnTotal are kept in sync for
        // the menu's viewer.
        addDataSlots(data);
        addStandardInventorySlots(inventory, 8, 84);
    }

    public int progress() {
        return data.get(0);
    }

    public int heat() {
        // Computes the ceiling of burnTime times 13 over burnTotal, capped at 13, and 0 when
        // burnTotal is 0 to avoid dividing by zero. With 800 of 1600 ticks left, (10400 + 1599) /
        // 1600 gives 7; with 1 tick left it still gives 1.
        return data.get(2) > 0 ? Math.min(13, (data.get(1) * 13 + data.get(2) - 1) / data.get(2)) : 0;
    }

    @Override public boolean stillValid(Player player) {
        // This check also fails once the block at the position is no longer a samovar.
        return stillValid(access, player, NovemberContent.SAMOVAR.get());
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;
        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        if (index < 5) {
            // Container slots 0 to 4 empty into player slots 5 to 40 (the end bound is exclusive),
            // filling from the end.
            if (!moveItemStackTo(original, 5, 41, true)) return ItemStack.EMPTY;
        } else {
            // The first match wins: fuel to 4, water to 1, thermos to 3, tea to 2, bowl or cup to
            // 2, and anything else to herb slot 0. A cup goes to 2 even though slot 3 also takes
            // it. Only one slot is tried, so a full target stops the move.
            int target = SamovarBlockEntity.fuelTime(original) > 0 ? 4 : SamovarRecipes.water(original) ? 1
                    : TeaTemperature.thermos(original) ? 3 : TeaTemperature.tea(original) ? 2
                    : original.is(Items.BOWL) || original.is(NovemberContent.CUP.get()) ? 2 : 0;
            // Returning EMPTY when nothing moved ends the repeated shift-click.
            if (!moveItemStackTo(original, target, target + 1, false)) return ItemStack.EMPTY;
        }
        if (original.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
        else slot.setChanged();
        slot.onTake(player, original);
        return copy;
    }
}
