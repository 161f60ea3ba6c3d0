// Stand-in for Minecraft: net.minecraft.world.level.WorldGenLevel, only the members this mod uses.
package net.minecraft.world.level;

public interface WorldGenLevel extends ServerLevelAccessor {
    long getSeed();
}
