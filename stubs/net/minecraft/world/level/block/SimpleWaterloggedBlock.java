// Stand-in for Minecraft: net.minecraft.world.level.block.SimpleWaterloggedBlock, only the members this mod uses.
package net.minecraft.world.level.block;

public interface SimpleWaterloggedBlock {}
