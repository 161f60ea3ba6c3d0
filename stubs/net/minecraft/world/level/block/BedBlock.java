// Stand-in for Minecraft: net.minecraft.world.level.block.BedBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import net.minecraft.world.item.DyeColor;

public class BedBlock extends Block {
    private final DyeColor color;
    public BedBlock(DyeColor color, Properties properties) { super(properties); this.color = color; }
    public DyeColor getColor() { return color; }
}
