// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.Property, only the members this mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Optional;

/**
 * Identity equality here; Minecraft calls same-name, same-values properties equal.
 */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> clazz;
    protected Property(String name, Class<T> clazz) { this.name = name; this.clazz = clazz; }
    public String getName() { return name; }
    public Class<T> getValueClass() { return clazz; }
    public abstract List<T> getPossibleValues();
    public abstract String getName(T value);
    public Optional<T> getValue(String value) { for (T v : getPossibleValues()) if (getName(v).equals(value)) return Optional.of(v); return Optional.empty(); }
    @SuppressWarnings("unchecked") public String valueName(Comparable<?> value) { return getName((T) value); }
    @Override public String toString() { return name; }
}
