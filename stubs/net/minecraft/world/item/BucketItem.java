// Stand-in for Minecraft: net.minecraft.world.item.BucketItem, only the members this mod uses.
package net.minecraft.world.item;

public class BucketItem extends Item {
    public BucketItem(Properties properties) { super(properties); }
}
