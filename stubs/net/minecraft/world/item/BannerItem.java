// Stand-in for Minecraft: net.minecraft.world.item.BannerItem, only the members this mod uses.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BannerItem extends BlockItem {
    private final Block wallBlock;

    public BannerItem(Block block, Block wallBlock, Properties properties) { super(block, properties); this.wallBlock = wallBlock; BY_BLOCK.put(wallBlock, this); }

    public Block getWallBlock() { return wallBlock; }
}
