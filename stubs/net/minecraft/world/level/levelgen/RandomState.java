// Stand-in for Minecraft: net.minecraft.world.level.levelgen.RandomState, only the members this mod uses.
package net.minecraft.world.level.levelgen;

public final class RandomState {
    private final long seed;
    public RandomState(long seed) { this.seed = seed; }
    public long seed() { return seed; }
}
