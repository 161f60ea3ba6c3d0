// Stand-in for Minecraft: net.minecraft.nbt.CompoundTag, only the members this mod uses.
package net.minecraft.nbt;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.Codec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public final class CompoundTag implements Tag {
    /**
     * The codec uses its own JSON layout, not Minecraft's NBT representation: each entry is a
     * one-key object tagged by value type, so putInt("a", 3) encodes as {"a":{"i":3}}.
     */
    public static final Codec<CompoundTag> CODEC = Codec.of(CompoundTag::toJson, CompoundTag::fromJson);
    private final Map<String, Object> values = new LinkedHashMap<>();

    public CompoundTag() {}

    public Set<String> keySet() { return values.keySet(); }
    public int size() { return values.size(); }
    public boolean isEmpty() { return values.isEmpty(); }
    public boolean contains(String key) { return values.containsKey(key); }
    public void remove(String key) { values.remove(key); }

    /**
     * This returns void here, but Minecraft's put returns the tag it replaced.
     */
    public void put(String key, Tag tag) { values.put(key, tag); }
    public void putInt(String key, int value) { values.put(key, value); }
    public void putLong(String key, long value) { values.put(key, value); }
    public void putFloat(String key, float value) { values.put(key, value); }
    public void putDouble(String key, double value) { values.put(key, value); }
    public void putString(String key, String value) { values.put(key, value); }
    public void putBoolean(String key, boolean value) { values.put(key, value ? (byte) 1 : (byte) 0); }

    private Optional<Number> number(String key) { return values.get(key) instanceof Number n ? Optional.of(n) : Optional.empty(); }
    /**
     * Numbers and strings are stored raw here, so get returns null for them, whereas Minecraft's
     * get returns the matching numeric or string tag.
     */
    public Tag get(String key) { return values.get(key) instanceof Tag t ? t : null; }
    public Optional<Integer> getInt(String key) { return number(key).map(Number::intValue); }
    public Optional<Long> getLong(String key) { return number(key).map(Number::longValue); }
    public Optional<Float> getFloat(String key) { return number(key).map(Number::floatValue); }
    public Optional<Double> getDouble(String key) { return number(key).map(Number::doubleValue); }
    public Optional<Boolean> getBoolean(String key) { return number(key).map(n -> n.byteValue() != 0); }
    public Optional<String> getString(String key) { return values.get(key) instanceof String s ? Optional.of(s) : Optional.empty(); }
    public Optional<CompoundTag> getCompound(String key) { return values.get(key) instanceof CompoundTag t ? Optional.of(t) : Optional.empty(); }
    public int getIntOr(String key, int fallback) { return getInt(key).orElse(fallback); }
    public long getLongOr(String key, long fallback) { return getLong(key).orElse(fallback); }
    public float getFloatOr(String key, float fallback) { return getFloat(key).orElse(fallback); }
    public double getDoubleOr(String key, double fallback) { return getDouble(key).orElse(fallback); }
    public boolean getBooleanOr(String key, boolean fallback) { return getBoolean(key).orElse(fallback); }
    public String getStringOr(String key, String fallback) { return getString(key).orElse(fallback); }
    public CompoundTag getCompoundOrEmpty(String key) { return getCompound(key).orElseGet(CompoundTag::new); }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    private static JsonElement toJson(CompoundTag tag) {
        JsonObject out = new JsonObject();
        tag.values.forEach((k, v) -> {
            JsonObject entry = new JsonObject();
            switch (v) {
                case Integer i -> entry.addProperty("i", i);
                case Long l -> entry.addProperty("l", l);
                case Float f -> entry.addProperty("f", f);
                case Double d -> entry.addProperty("d", d);
                case Byte b -> entry.addProperty("b", b);
                case String str -> entry.addProperty("s", str);
                case CompoundTag c -> entry.add("c", toJson(c));
                default -> throw new IllegalStateException("Cannot encode tag value " + v);
            }
            out.add(k, entry);
        });
        return out;
    }

    private static CompoundTag fromJson(JsonElement json) {
        CompoundTag tag = new CompoundTag();
        for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
            Map.Entry<String, JsonElement> v = e.getValue().getAsJsonObject().entrySet().iterator().next();
            JsonElement j = v.getValue();
            tag.values.put(e.getKey(), switch (v.getKey()) {
                case "i" -> j.getAsInt();
                case "l" -> j.getAsLong();
                case "f" -> j.getAsFloat();
                case "d" -> j.getAsDouble();
                case "b" -> j.getAsByte();
                case "s" -> j.getAsString();
                case "c" -> fromJson(j);
                default -> throw new IllegalStateException("Unknown tag type " + v.getKey());
            });
        }
        return tag;
    }

    @Override public boolean equals(Object o) { return o == this || o instanceof CompoundTag t && values.equals(t.values); }
    @Override public int hashCode() { return values.hashCode(); }
    /**
     * This prints a Java map, not Minecraft's SNBT text.
     */
    @Override public String toString() { return values.toString(); }
}
