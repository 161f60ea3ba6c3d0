// Stand-in for Minecraft: net.minecraft.world.level.block.StainedGlassPaneBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class StainedGlassPaneBlock extends Block {
    private final DyeColor color;
    public StainedGlassPaneBlock(DyeColor color, Properties properties) { super(properties); this.color = color; }
    public DyeColor getColor() { return color; }
}
