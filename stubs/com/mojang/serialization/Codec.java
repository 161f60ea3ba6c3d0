// Stand-in for DataFixerUpper: com.mojang.serialization.Codec, only the members this mod uses.
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    JsonElement toJson(A value);
    A fromJson(JsonElement json);

    static <A> Codec<A> of(Function<A, JsonElement> encoder, Function<JsonElement, A> decoder) {
        return new Codec<>() {
            @Override public JsonElement toJson(A value) { return encoder.apply(value); }
            @Override public A fromJson(JsonElement json) { return decoder.apply(json); }
        };
    }

    private static JsonPrimitive primitive(JsonElement json) {
        if (json instanceof JsonPrimitive p) return p;
        throw new IllegalStateException("Not a primitive: " + json);
    }
    private static JsonPrimitive number(JsonElement json) {
        JsonPrimitive p = primitive(json);
        if (p.isNumber() || p.isBoolean()) return p.isBoolean() ? new JsonPrimitive(p.getAsBoolean() ? 1 : 0) : p;
        throw new IllegalStateException("Not a number: " + json);
    }

    Codec<Integer> INT = of(JsonPrimitive::new, j -> number(j).getAsInt());
    Codec<Long> LONG = of(JsonPrimitive::new, j -> number(j).getAsLong());
    Codec<Float> FLOAT = of(JsonPrimitive::new, j -> number(j).getAsFloat());
    Codec<Double> DOUBLE = of(JsonPrimitive::new, j -> number(j).getAsDouble());
    Codec<Boolean> BOOL = of(JsonPrimitive::new, j -> primitive(j).isBoolean() ? j.getAsBoolean() : number(j).getAsInt() != 0);
    Codec<String> STRING = of(JsonPrimitive::new, j -> { if (!primitive(j).isString()) throw new IllegalStateException("Not a string: " + j); return j.getAsString(); });

    static <K, V> Codec<Map<K, V>> unboundedMap(Codec<K> keyCodec, Codec<V> elementCodec) {
        return of(map -> {
            JsonObject out = new JsonObject();
            map.forEach((k, v) -> out.add(keyCodec.toJson(k).getAsString(), elementCodec.toJson(v)));
            return out;
        }, json -> {
            if (!json.isJsonObject()) throw new IllegalStateException("Not a map: " + json);
            Map<K, V> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) map.put(keyCodec.fromJson(new JsonPrimitive(e.getKey())), elementCodec.fromJson(e.getValue()));
            // Map.copyOf returns a map with no set iteration order, so the order of the JSON keys
            // is lost, unlike DataFixerUpper, whose decoded map keeps it.
            return Map.copyOf(map);
        });
    }

    default Codec<List<A>> listOf() {
        return of(list -> {
            JsonArray out = new JsonArray();
            for (A a : list) out.add(toJson(a));
            return out;
        }, json -> {
            if (!json.isJsonArray()) throw new IllegalStateException("Not a list: " + json);
            List<A> list = new ArrayList<>();
            for (JsonElement e : json.getAsJsonArray()) list.add(fromJson(e));
            return List.copyOf(list);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(s -> toJson(from.apply(s)), json -> to.apply(fromJson(json)));
    }

    default MapCodec<A> fieldOf(String name) { return MapCodec.field(name, this, Optional.empty(), false); }
    default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.optionalField(name, this); }
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) { return MapCodec.field(name, this, Optional.of(defaultValue), true); }

    /**
     * The ops argument is ignored and the JSON tree is cast unchecked to T, unlike DataFixerUpper,
     * which encodes through the given ops; errors come from caught exceptions, so each message
     * begins with the exception's class name.
     */
    default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
        try { @SuppressWarnings("unchecked") T json = (T) toJson(value); return DataResult.success(json); }
        catch (RuntimeException e) { return DataResult.error(e::toString); }
    }

    /**
     * The ops are ignored here too: input is cast to JsonElement, and input of another type fails
     * with a ClassCastException that becomes an error result.
     */
    default <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
        try { return DataResult.success(fromJson((JsonElement) input)); }
        catch (RuntimeException e) { return DataResult.error(e::toString); }
    }
}
