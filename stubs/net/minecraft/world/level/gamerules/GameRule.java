// Stand-in for Minecraft: net.minecraft.world.level.gamerules.GameRule, only the members this mod uses.
package net.minecraft.world.level.gamerules;

public final class GameRule<T> {
    private final String id;
    private final T defaultValue;
    public GameRule(String id, T defaultValue) { this.id = id; this.defaultValue = defaultValue; }
    public String id() { return id; }
    public T defaultValue() { return defaultValue; }
    @Override public String toString() { return id; }
}
