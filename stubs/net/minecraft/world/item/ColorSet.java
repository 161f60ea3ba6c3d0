// Stand-in for Minecraft: net.minecraft.world.item.ColorSet, only the members this mod uses.
package net.minecraft.world.item;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;

public final class ColorSet<T> {
    private final Map<DyeColor, T> values;

    private ColorSet(Map<DyeColor, T> values) { this.values = values; }

    public static <T> ColorSet<T> create(Function<DyeColor, T> factory) {
        Map<DyeColor, T> map = new EnumMap<>(DyeColor.class);
        for (DyeColor color : DyeColor.values()) map.put(color, factory.apply(color));
        return new ColorSet<>(map);
    }
    public T pick(DyeColor color) { return values.get(color); }
    public Map<DyeColor, T> asMap() { return values; }
}
