// Stand-in for Minecraft: net.minecraft.world.level.storage.TagValueOutput, only the members this mod uses.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Writes into a plain map; store and list keep values as given and ignore the codec, where
 * Minecraft encodes them to tags through it.
 */
public class TagValueOutput implements ValueOutput {
    private final Map<String, Object> data;
    private TagValueOutput(Map<String, Object> data) { this.data = data; }
    public static TagValueOutput createWithoutContext() { return new TagValueOutput(new LinkedHashMap<>()); }
    public Map<String, Object> buildResult() { return data; }
    public ValueInput toInput() { return TagValueInput.create(data); }
    @Override public void putInt(String key, int value) { data.put(key, value); }
    @Override public void putLong(String key, long value) { data.put(key, value); }
    @Override public void putBoolean(String key, boolean value) { data.put(key, value); }
    @Override public void putFloat(String key, float value) { data.put(key, value); }
    @Override public void putDouble(String key, double value) { data.put(key, value); }
    @Override public void putString(String key, String value) { data.put(key, value); }
    @Override public <T> void store(String key, Codec<T> codec, T value) { data.put(key, value); }
    @Override public ValueOutput child(String key) { Map<String, Object> m = new LinkedHashMap<>(); data.put(key, m); return new TagValueOutput(m); }
    @Override public void discard(String key) { data.remove(key); }
    @Override public boolean isEmpty() { return data.isEmpty(); }
    @Override public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        java.util.List<T> list = new java.util.ArrayList<>();
        data.put(key, list);
        return new TypedOutputList<>() {
            @Override public void add(T value) { list.add(value); }
            @Override public boolean isEmpty() { return list.isEmpty(); }
        };
    }
}
