// Stand-in for Minecraft: net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile, only the members this mod uses.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ThrowableProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class ThrowableItemProjectile extends ThrowableProjectile {
    /**
     * The item lives in a plain field here, not in synced entity data as in Minecraft, so clients
     * are never told of it.
     */
    private ItemStack item;
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level, ItemStack item) { super(type, x, y, z, level); setItem(item); }
    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, LivingEntity owner, Level level, ItemStack item) { super(type, owner, level); setItem(item); }
    protected abstract Item getDefaultItem();
    public ItemStack getItem() { return item != null ? item : new ItemStack(getDefaultItem()); }
    public void setItem(ItemStack item) { this.item = item.copy(); }
}
