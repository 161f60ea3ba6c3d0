// Stand-in for Minecraft: net.minecraft.world.level.block.BonemealSource, only the members this mod uses.
package net.minecraft.world.level.block;

public enum BonemealSource { ITEM, DISPENSER, OTHER }
