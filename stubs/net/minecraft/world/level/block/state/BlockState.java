// Stand-in for Minecraft: net.minecraft.world.level.block.state.BlockState, only the members this mod uses.
package net.minecraft.world.level.block.state;

import java.util.Map;

import com.mojang.serialization.Codec;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState extends BlockBehaviour.BlockStateBase {
    /**
     * Encodes as one string, unlike Minecraft's Name-and-Properties codec.
     */
    public static final Codec<BlockState> CODEC = Codec.STRING.xmap(Block::parseState, Block::stateToString);

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }
    @Override protected BlockState asState() { return this; }
}
