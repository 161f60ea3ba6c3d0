// Stand-in for Minecraft: net.minecraft.world.level.block.StainedGlassBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class StainedGlassBlock extends Block {
    private final DyeColor color;
    public StainedGlassBlock(DyeColor color, Properties properties) { super(properties); this.color = color; }
    public DyeColor getColor() { return color; }
}
