/*
 * Holds the samovar's five item slots (herb, water, container, result, fuel) and three counters,
 * and runs its brewing each tick. The static tick asks SamovarRecipes for a result from slots 0 to
 * 2. It heats by burning fuel from slot 4 or from a redstone signal, and after 100 heated ticks it
 * uses up the inputs and puts the result into slot 3. progress, burnTime and burnTotal reach an
 * open SamovarMenu through data, and are written and read under the same keys by the save and load
 * pair.
 */
package dev.zenrivia.content;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class SamovarBlockEntity extends BlockEntity implements Container, MenuProvider {
    /**
     * Slot indices are 0 herb or poison potion, 1 water potion, 2 bowl or cup, 3 result and 4
     * fuel; getContainerSize and the menu's five slots rely on this size.
     */
    private final NonNullList<ItemStack> items = NonNullList.withSize(5, ItemStack.EMPTY);
    private int progress;
    /**
     * burnTime counts down once per tick, while burnTotal keeps the starting value of the current
     * fuel so the menu can scale its flame gauge.
     */
    private int burnTime;
    private int burnTotal;
    /**
     * Index 1 is burnTime and 2 is burnTotal; 0 and any other index fall back to progress. The
     * menu reads these by the same indices.
     */
    public final ContainerData data = new ContainerData() {
        @Override public int get(int id) {
            return switch (id) {
                case 1 -> burnTime;
                case 2 -> burnTotal;
                default -> progress;
            };
        }

        @Override public void set(int id, int value) {
            switch (id) {
                case 1 -> burnTime = value;
                case 2 -> burnTotal = value;
                default -> progress = value;
            }
        }

        @Override public int getCount() {
            return 3;
        }
    };

    public SamovarBlockEntity(BlockPos pos, BlockState state) {
        super(NovemberContent.SAMOVAR_ENTITY.get(), pos, state);
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        ContainerHelper.loadAllItems(input, items);
        // Missing keys load as 0, so a samovar saved without them starts idle.
        progress = input.getIntOr("progress", 0);
        burnTime = input.getIntOr("burn_time", 0);
        burnTotal = input.getIntOr("burn_total", 0);
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        ContainerHelper.saveAllItems(output, items);
        output.putInt("progress", progress);
        output.putInt("burn_time", burnTime);
        output.putInt("burn_total", burnTotal);
    }

    /**
     * Returns the ticks one item burns for, with 0 marking a non-fuel. The menu uses it to filter
     * slot 4 and to route shift-clicks. One coal lasts 1600 ticks, enough for 16 brews of 100
     * ticks.
     */
    public static int fuelTime(ItemStack stack) {
        if (stack.is(Items.COAL) || stack.is(Items.CHARCOAL)) return 1600;
        if (stack.is(Items.COAL_BLOCK)) return 16000;
        if (stack.is(ItemTags.LOGS) || stack.is(ItemTags.PLANKS)) return 300;
        if (stack.is(Items.STICK)) return 100;
        return 0;
    }

    public static void tick(Level level, BlockPos pos, BlockState state, SamovarBlockEntity samovar) {
        // When TeaTemperature.transfer returns true, burning and brewing are skipped for this
        // tick.
        if (TeaTemperature.transfer(samovar, level.getServer().overworld().getGameTime())) return;
        ItemStack output = SamovarRecipes.result(samovar.items.get(0), samovar.items.get(1), samovar.items.get(2));
        // A brew needs a recipe result and room in slot 3: either the slot is empty, or it holds
        // the same item with the same components below its max stack size.
        boolean canBrew = !output.isEmpty() && (samovar.items.get(3).isEmpty()
                || ItemStack.isSameItemSameComponents(samovar.items.get(3), output)
                && samovar.items.get(3).getCount() < samovar.items.get(3).getMaxStackSize());
        // Fuel keeps burning down even when nothing can brew.
        if (samovar.burnTime > 0) {
            samovar.burnTime--;
            samovar.setChanged();
        }
        // The countdown runs before refuelling, so new fuel is taken only when burnTime is 0 and a
        // brew is possible. The full fuelTime is set here and counted down from the next tick on.
        if (canBrew && samovar.burnTime == 0 && fuelTime(samovar.items.get(4)) > 0) {
            samovar.burnTime = samovar.burnTotal = fuelTime(samovar.items.get(4));
            samovar.items.get(4).shrink(1);
            samovar.setChanged();
        }
        // A redstone signal gives heat without fuel, but only while a recipe can brew.
        boolean heated = canBrew && (samovar.burnTime > 0 || level.hasNeighborSignal(pos));
        // Leftover fuel still burning with nothing to brew keeps the block lit.
        boolean lit = samovar.burnTime > 0 || heated;
        // The block state is written only when LIT changes, which avoids a block update every
        // tick.
        if (state.getValue(BlockStateProperties.LIT) != lit) {
            level.setBlock(pos, state.setValue(BlockStateProperties.LIT, lit), Block.UPDATE_CLIENTS | Block.UPDATE_NEIGHBORS);
        }
        // Smoke appears every tenth burn tick; under redstone heat burnTime stays 0, and 0 % 10 is
        // 0, so smoke is sent every tick.
        if (lit && samovar.burnTime % 10 == 0 && level instanceof ServerLevel server) {
            server.sendParticles(NovemberContent.SAMOVAR_SMOKE.get(), pos.getX() + 0.5, pos.getY() + 1.19, pos.getZ() + 0.5,
                    1, 0.02, 0.03, 0.02, 0.01);
        }
        // Losing heat throws away progress instead of pausing it.
        if (!heated) {
            if (samovar.progress != 0) {
                samovar.progress = 0;
                samovar.setChanged();
            }
            return;
        }
        samovar.progress++;
        // A brew takes 100 heated ticks, which is 5 seconds at 20 ticks a second.
        if (samovar.progress >= 100) {
            // This is checked before the shrink because slot 0 changes next.
            boolean bowl = SamovarRecipes.poison(samovar.items.get(0));
            samovar.items.get(0).shrink(1);
            samovar.items.get(2).shrink(1);
            // The poison recipe uses the potion in slot 0, leaves slot 1 alone and puts the bottle
            // back in slot 0. Other recipes keep slot 0's remaining herbs and swap the water
            // potion in slot 1 for an empty bottle instead of shrinking it.
            if (bowl) {
                if (samovar.items.get(0).isEmpty()) samovar.items.set(0, new ItemStack(Items.GLASS_BOTTLE));
            } else {
                samovar.items.set(1, new ItemStack(Items.GLASS_BOTTLE));
            }
            // TeaTemperature.fresh is applied to the result with the overworld game time, the same
            // clock passed to transfer.
            TeaTemperature.fresh(output, level.getServer().overworld().getGameTime());
            // canBrew already ensured there is room, so grow(1) stays within the stack size.
            if (samovar.items.get(3).isEmpty()) samovar.items.set(3, output);
            else samovar.items.get(3).grow(1);
            samovar.progress = 0;
        }
        samovar.setChanged();
    }

    @Override public int getContainerSize() {
        return 5;
    }

    @Override public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    @Override public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    @Override public ItemStack removeItem(int slot, int amount) {
        ItemStack stack = ContainerHelper.removeItem(items, slot, amount);
        setChanged();
        return stack;
    }

    /**
     * Unlike removeItem, this does not call setChanged.
     */
    @Override public ItemStack removeItemNoUpdate(int slot) {
        return ContainerHelper.takeItem(items, slot);
    }

    @Override public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    @Override public void clearContent() {
        items.clear();
        setChanged();
    }

    /**
     * 64 is 8 squared, so a player must be within 8 blocks of the block centre, and this entity
     * must still be the one at its position.
     */
    @Override public boolean stillValid(Player player) {
        return level != null && level.getBlockEntity(worldPosition) == this
                && player.distanceToSqr(worldPosition.getX() + 0.5, worldPosition.getY() + 0.5, worldPosition.getZ() + 0.5) <= 64;
    }

    @Override public Component getDisplayName() {
        return Component.translatable("container.the_seasons.samovar");
    }

    @Override public AbstractContainerMenu createMenu(int id, Inventory inventory, Player player) {
        // The menu works directly on this container and data; SamovarMenu's two-argument
        // constructor builds placeholder storage instead.
        return new SamovarMenu(id, inventory, this, data, ContainerLevelAccess.create(level, worldPosition));
    }
}
