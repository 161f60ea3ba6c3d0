// Stand-in for Minecraft: net.minecraft.core.component.DataComponentType, only the members this mod uses.
package net.minecraft.core.component;

public final class DataComponentType<T> {
    private final String name;
    public DataComponentType(String name) { this.name = name; }
    public String name() { return name; }
    @Override public String toString() { return name; }
}
