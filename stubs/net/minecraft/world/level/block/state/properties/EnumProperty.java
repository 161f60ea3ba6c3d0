// Stand-in for Minecraft: net.minecraft.world.level.block.state.properties.EnumProperty, only the members this mod uses.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import java.util.Locale;

public final class EnumProperty<T extends Enum<T>> extends Property<T> {
    private final List<T> values;
    private EnumProperty(String name, Class<T> clazz, List<T> values) { super(name, clazz); this.values = values; }
    public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz) { return new EnumProperty<>(name, clazz, List.of(clazz.getEnumConstants())); }
    @SafeVarargs public static <T extends Enum<T>> EnumProperty<T> create(String name, Class<T> clazz, T... values) { return new EnumProperty<>(name, clazz, List.of(values)); }
    @Override public List<T> getPossibleValues() { return values; }
    /**
     * Lowercases the constant name; Minecraft uses the enum's serialized name, which may differ.
     */
    @Override public String getName(T value) { return value.name().toLowerCase(Locale.ROOT); }
}
