// Stand-in for Minecraft: net.minecraft.world.entity.SpawnGroupData, only the members this mod uses.
package net.minecraft.world.entity;

public interface SpawnGroupData {
}
