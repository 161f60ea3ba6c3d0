// Stand-in for Minecraft: net.minecraft.world.level.block.GlazedTerracottaBlock, only the members this mod uses.
package net.minecraft.world.level.block;

public class GlazedTerracottaBlock extends Block {
    public GlazedTerracottaBlock(Properties properties) { super(properties); }
}
