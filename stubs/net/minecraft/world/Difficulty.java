// Stand-in for Minecraft: net.minecraft.world.Difficulty, only the members this mod uses.
package net.minecraft.world;

public enum Difficulty {
    PEACEFUL, EASY, NORMAL, HARD
}
