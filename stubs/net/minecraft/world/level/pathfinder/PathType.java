// Stand-in for Minecraft: net.minecraft.world.level.pathfinder.PathType, only the members this mod uses.
package net.minecraft.world.level.pathfinder;

public enum PathType {
    BLOCKED(-1.0F), OPEN(0.0F), WALKABLE(0.0F), WATER(8.0F), LAVA(-1.0F), POWDER_SNOW(-1.0F), ON_TOP_OF_POWDER_SNOW(0.0F), DANGER_FIRE(8.0F), DAMAGE_FIRE(16.0F);
    private final float malus;
    PathType(float malus) { this.malus = malus; }
    public float getMalus() { return malus; }
}
