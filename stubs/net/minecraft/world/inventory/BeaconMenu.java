// Stand-in for Minecraft: net.minecraft.world.inventory.BeaconMenu, only the members this mod uses.
package net.minecraft.world.inventory;

import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class BeaconMenu extends AbstractContainerMenu {
    private final Container beacon = new SimpleContainer(1);
    private final ContainerData beaconData;
    private final ContainerLevelAccess access;

    public BeaconMenu(int containerId, Container inventory, ContainerData data, ContainerLevelAccess access) {
        super(null, containerId);
        this.beaconData = data;
        this.access = access;
        // The payment slot takes only the beacon's payment items.
        addSlot(new Slot(beacon, 0, 136, 110) {
            @Override public boolean mayPlace(ItemStack stack) { return stack.is(ItemTags.BEACON_PAYMENT_ITEMS); }
        });
        addDataSlots(data);
        addStandardInventorySlots(inventory, 36, 137);
    }

    /**
     * The chosen effects are ignored and never written to the beacon data, unlike Minecraft, which
     * stores them before taking one payment item.
     */
    public boolean updateEffects(Optional<Holder<MobEffect>> primary, Optional<Holder<MobEffect>> secondary) {
        Slot payment = getSlot(0);
        if (!payment.hasItem()) return false;
        payment.remove(1);
        return true;
    }

    public int getLevels() { return beaconData.get(0); }
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }
    @Override public boolean stillValid(Player player) { return true; }
}
