// Stand-in for Minecraft: net.minecraft.world.level.LightLayer, only the members this mod uses.
package net.minecraft.world.level;

public enum LightLayer { SKY, BLOCK }
