// Stand-in for Minecraft: net.minecraft.world.level.storage.TagValueInput, only the members this mod uses.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Reads from a plain map rather than an NBT compound; read and listOrEmpty ignore the codec and
 * cast the stored object as it is, where Minecraft decodes the tag through the codec.
 */
public class TagValueInput implements ValueInput {
    private final Map<String, Object> data;
    private TagValueInput(Map<String, Object> data) { this.data = data; }
    public static ValueInput create(Map<String, Object> data) { return new TagValueInput(data == null ? Map.of() : data); }
    private <T> Optional<T> typed(String key, Class<T> type) { Object v = data.get(key); return type.isInstance(v) ? Optional.of(type.cast(v)) : Optional.empty(); }
    private Optional<Number> number(String key) { return typed(key, Number.class); }
    @Override public int getIntOr(String key, int fallback) { return number(key).map(Number::intValue).orElse(fallback); }
    @Override public long getLongOr(String key, long fallback) { return number(key).map(Number::longValue).orElse(fallback); }
    @Override public boolean getBooleanOr(String key, boolean fallback) { return typed(key, Boolean.class).orElse(fallback); }
    @Override public float getFloatOr(String key, float fallback) { return number(key).map(Number::floatValue).orElse(fallback); }
    @Override public double getDoubleOr(String key, double fallback) { return number(key).map(Number::doubleValue).orElse(fallback); }
    @Override public String getStringOr(String key, String fallback) { return typed(key, String.class).orElse(fallback); }
    @Override public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
    @Override public Optional<String> getString(String key) { return typed(key, String.class); }
    @SuppressWarnings("unchecked")
    @Override public <T> Optional<T> read(String key, Codec<T> codec) { return Optional.ofNullable((T) data.get(key)); }
    @SuppressWarnings("unchecked")
    @Override public Optional<ValueInput> child(String key) { return typed(key, Map.class).map(m -> create((Map<String, Object>) m)); }
    @Override public ValueInput childOrEmpty(String key) { return child(key).orElseGet(() -> create(Map.of())); }
    @Override public Set<String> keySet() { return data.keySet(); }
    @SuppressWarnings("unchecked")
    @Override public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        java.util.List<T> list = data.get(key) instanceof java.util.List<?> l ? (java.util.List<T>) l : java.util.List.of();
        return new TypedInputList<>() {
            @Override public java.util.Iterator<T> iterator() { return list.iterator(); }
            @Override public boolean isEmpty() { return list.isEmpty(); }
            @Override public java.util.stream.Stream<T> stream() { return list.stream(); }
        };
    }
}
