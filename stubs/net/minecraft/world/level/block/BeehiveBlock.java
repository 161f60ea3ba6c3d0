// Stand-in for Minecraft: net.minecraft.world.level.block.BeehiveBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BeehiveBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BeehiveBlock extends BaseEntityBlock {
    public BeehiveBlock(Properties properties) { super(properties); }
    @Override protected MapCodec<? extends BeehiveBlock> codec() { return simpleCodec(BeehiveBlock::new); }
    /**
     * Unlike Minecraft, this stub supplies no ticker, so hives here never tick.
     */
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BeehiveBlockEntity(pos, state); }
}
