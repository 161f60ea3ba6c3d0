// Stand-in for Minecraft: net.minecraft.world.DifficultyInstance, only the members this mod uses.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;

    public DifficultyInstance(Difficulty base) { this.base = base; }

    public Difficulty getDifficulty() { return base; }
}
