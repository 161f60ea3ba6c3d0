// Stand-in for Minecraft: net.minecraft.world.level.LevelHeightAccessor, only the members this mod uses.
package net.minecraft.world.level;

public interface LevelHeightAccessor {
    /**
     * This stub fixes the overworld bounds of -64 to 319, while in Minecraft each level supplies
     * its own.
     */
    default int getMinY() { return -64; }
    default int getHeight() { return 384; }
    default int getMaxY() { return getMinY() + getHeight() - 1; }
    default int getMinSectionY() { return getMinY() >> 4; }
    default int getMaxSectionY() { return getMaxY() >> 4; }
    default boolean isOutsideBuildHeight(int y) { return y < getMinY() || y > getMaxY(); }
    default boolean isOutsideBuildHeight(net.minecraft.core.BlockPos pos) { return isOutsideBuildHeight(pos.getY()); }
}
