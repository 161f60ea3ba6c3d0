// Stand-in for Minecraft: net.minecraft.core.component.DataComponentPatch, only the members this mod uses.
package net.minecraft.core.component;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public final class DataComponentPatch {
    public static final DataComponentPatch EMPTY = new DataComponentPatch(Map.of());
    private final Map<DataComponentType<?>, Optional<?>> map;

    public DataComponentPatch(Map<DataComponentType<?>, Optional<?>> map) { this.map = Collections.unmodifiableMap(new LinkedHashMap<>(map)); }

    public Map<DataComponentType<?>, Optional<?>> entries() { return map; }
    @SuppressWarnings("unchecked")
    public <T> Optional<? extends T> get(DataComponentType<? extends T> type) { return (Optional<? extends T>) map.get(type); }
    public boolean isEmpty() { return map.isEmpty(); }
    public int size() { return map.size(); }
    @Override public boolean equals(Object o) { return o instanceof DataComponentPatch p && p.map.equals(map); }
    @Override public int hashCode() { return map.hashCode(); }
    @Override public String toString() { return map.toString(); }
}
