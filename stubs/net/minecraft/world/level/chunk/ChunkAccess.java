// Stand-in for Minecraft: net.minecraft.world.level.chunk.ChunkAccess, only the members this mod uses.
package net.minecraft.world.level.chunk;

import java.util.function.BiConsumer;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkAccess implements BlockGetter {
    protected final BlockGetter level;
    protected final ChunkPos chunkPos;
    public ChunkAccess(BlockGetter level, ChunkPos chunkPos) { this.level = level; this.chunkPos = chunkPos; }
    public ChunkPos getPos() { return chunkPos; }
    @Override public BlockState getBlockState(BlockPos pos) { return level.getBlockState(pos); }
    @Override public BlockEntity getBlockEntity(BlockPos pos) { return level.getBlockEntity(pos); }
    @Override public int getMinY() { return level.getMinY(); }
    @Override public int getHeight() { return level.getHeight(); }
    public BlockState setBlockState(BlockPos pos, BlockState state) { BlockState old = getBlockState(pos); if (level instanceof net.minecraft.world.level.LevelAccessor l) l.setBlock(pos, state, 2); return old; }
    public int getHeight(Heightmap.Types type, int x, int z) { return level instanceof net.minecraft.world.level.LevelReader r ? r.getHeight(type, x, z) - 1 : getMinY(); }
    public void findBlocks(Predicate<BlockState> predicate, BiConsumer<BlockPos, BlockState> output) {
        // A level's stored blocks only (air is not stored), so a scan does not visit every empty position.
        if (level instanceof net.minecraft.world.level.Level l) { l.forEachBlock(chunkPos, (pos, state) -> { if (predicate.test(state)) output.accept(pos, state); }); return; }
        for (int x = chunkPos.getMinBlockX(); x <= chunkPos.getMaxBlockX(); x++)
            for (int z = chunkPos.getMinBlockZ(); z <= chunkPos.getMaxBlockZ(); z++)
                for (int y = getMinY(); y < getMaxY() + 1; y++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (predicate.test(state)) output.accept(pos, state);
                }
    }
}
