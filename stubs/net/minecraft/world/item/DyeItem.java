// Stand-in for Minecraft: net.minecraft.world.item.DyeItem, only the members this mod uses.
package net.minecraft.world.item;

public class DyeItem extends Item {
    public DyeItem(Properties properties) { super(properties); }
}
