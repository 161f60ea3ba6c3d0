// Stand-in for Minecraft: net.minecraft.world.level.ItemLike, only the members this mod uses.
package net.minecraft.world.level;

import net.minecraft.world.item.Item;

public interface ItemLike {
    Item asItem();
}
