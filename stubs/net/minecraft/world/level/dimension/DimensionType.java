// Stand-in for Minecraft: net.minecraft.world.level.dimension.DimensionType, only the members this mod uses.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean hasCeiling, int minY, int height) {
    public static final DimensionType OVERWORLD = new DimensionType(true, false, -64, 384);
    public static final DimensionType NETHER = new DimensionType(false, true, 0, 256);
    public static final DimensionType END = new DimensionType(false, false, 0, 256);
}
