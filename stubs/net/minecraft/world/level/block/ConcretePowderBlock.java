// Stand-in for Minecraft: net.minecraft.world.level.block.ConcretePowderBlock, only the members this mod uses.
package net.minecraft.world.level.block;

public class ConcretePowderBlock extends Block {
    private final Block concrete;
    public ConcretePowderBlock(Block concrete, Properties properties) { super(properties); this.concrete = concrete; }
    public Block getConcrete() { return concrete; }
}
