// Stand-in for Minecraft: net.minecraft.world.level.LevelReader, only the members this mod uses.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;

public interface LevelReader extends BlockGetter {
    Holder<Biome> getBiome(BlockPos pos);
    int getHeight(Heightmap.Types type, int x, int z);
    boolean isClientSide();
    int getSeaLevel();
    DimensionType dimensionType();
    ChunkAccess getChunk(int x, int z);
    default RegistryAccess registryAccess() { return RegistryAccess.BUILT_IN; }
    default BlockPos getHeightmapPos(Heightmap.Types type, BlockPos pos) { return new BlockPos(pos.getX(), getHeight(type, pos.getX(), pos.getZ()), pos.getZ()); }
    default boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    default boolean canSeeSky(BlockPos pos) { return pos.getY() >= getHeight(Heightmap.Types.WORLD_SURFACE, pos.getX(), pos.getZ()); }
    /**
     * In this stub every chunk counts as present, while Minecraft checks whether the chunk is
     * loaded.
     */
    default boolean hasChunkAt(BlockPos pos) { return true; }
    default boolean hasChunkAt(int x, int z) { return true; }
    default boolean hasChunk(int x, int z) { return true; }
    default boolean isLoaded(BlockPos pos) { return hasChunkAt(pos); }
    default boolean isWaterAt(BlockPos pos) { return getFluidState(pos).is(net.minecraft.tags.FluidTags.WATER); }
    default ChunkAccess getChunk(BlockPos pos) { return getChunk(pos.getX() >> 4, pos.getZ() >> 4); }
    /**
     * Sky light here is 15 or 0 from heightmap exposure, and block light is the emission at the
     * position; Minecraft reads its propagated light engine instead.
     */
    default int getBrightness(LightLayer layer, BlockPos pos) { return layer == LightLayer.SKY ? (canSeeSky(pos) ? 15 : 0) : getLightEmission(pos); }
    default int getRawBrightness(BlockPos pos, int darkening) { return Math.max(getBrightness(LightLayer.BLOCK, pos), getBrightness(LightLayer.SKY, pos) - darkening); }
    default int getMaxLocalRawBrightness(BlockPos pos) { return getRawBrightness(pos, 0); }
}
