// Stand-in for Minecraft: net.minecraft.world.level.block.CarpetBlock, only the members this mod uses.
package net.minecraft.world.level.block;

public class CarpetBlock extends Block {
    public CarpetBlock(Properties properties) { super(properties); }
}
