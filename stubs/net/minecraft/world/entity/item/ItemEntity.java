// Stand-in for Minecraft: net.minecraft.world.entity.item.ItemEntity, only the members this mod uses.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.EMPTY;
    private int pickupDelay, age;
    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack item) { this(EntityTypes.ITEM, level); setPos(x, y, z); setItem(item); }
    public ItemEntity(Level level, double x, double y, double z, ItemStack item, double dx, double dy, double dz) { this(level, x, y, z, item); setDeltaMovement(dx, dy, dz); }
    public ItemStack getItem() { return item; }
    public void setItem(ItemStack item) { this.item = item; }
    public void setPickUpDelay(int ticks) { pickupDelay = ticks; }
    public void setDefaultPickUpDelay() { pickupDelay = 10; }
    public void setNoPickUpDelay() { pickupDelay = 0; }
    public boolean hasPickUpDelay() { return pickupDelay > 0; }
    public int getAge() { return age; }
    /**
     * Unlike Minecraft, no pickup delay or age value means never, and nearby stacks never merge.
     */
    @Override public void tick() { super.tick(); if (pickupDelay > 0) pickupDelay--; if (++age >= 6000 || item.isEmpty()) discard(); }
}
