// Stand-in for DataFixerUpper: com.mojang.serialization.MapCodec, only the members this mod uses.
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Supplier;

/**
 * Unlike DataFixerUpper's MapCodec, which works through any DynamicOps and returns DataResult
 * values, this stub reads and writes Gson JsonObjects directly and signals failure by throwing.
 */
public abstract class MapCodec<A> {
    public abstract void write(A value, JsonObject out);
    public abstract A read(JsonObject in);

    public static <A> MapCodec<A> of(java.util.function.BiConsumer<A, JsonObject> writer, Function<JsonObject, A> reader) {
        return new MapCodec<>() {
            @Override public void write(A value, JsonObject out) { writer.accept(value, out); }
            @Override public A read(JsonObject in) { return reader.apply(in); }
        };
    }

    public static <A> MapCodec<A> unit(A value) { return unit(() -> value); }
    public static <A> MapCodec<A> unit(Supplier<A> value) { return of((a, out) -> {}, in -> value.get()); }

    static <A> MapCodec<A> field(String name, Codec<A> codec, Optional<A> defaultValue, boolean skipDefault) {
        return of((value, out) -> {
            if (!(skipDefault && defaultValue.isPresent() && defaultValue.get().equals(value))) out.add(name, codec.toJson(value));
        }, in -> {
            JsonElement json = in.get(name);
            // A missing key with no default throws IllegalStateException here, where
            // DataFixerUpper's fieldOf gives an error DataResult; this stub also treats a JSON
            // null as missing.
            if (json == null || json.isJsonNull()) return defaultValue.orElseThrow(() -> new IllegalStateException("No key " + name + " in " + in));
            return codec.fromJson(json);
        });
    }

    static <A> MapCodec<Optional<A>> optionalField(String name, Codec<A> codec) {
        return of((value, out) -> value.ifPresent(v -> out.add(name, codec.toJson(v))),
                in -> in.has(name) && !in.get(name).isJsonNull() ? Optional.of(codec.fromJson(in.get(name))) : Optional.empty());
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return RecordCodecBuilder.of(getter, this); }

    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of((s, out) -> write(from.apply(s), out), in -> to.apply(read(in)));
    }

    public Codec<A> codec() {
        return Codec.of(value -> { JsonObject out = new JsonObject(); write(value, out); return out; }, json -> {
            // A non-object input throws in this stub, where DataFixerUpper returns an error result
            // instead.
            if (!json.isJsonObject()) throw new IllegalStateException("Not a map: " + json);
            return read(json.getAsJsonObject());
        });
    }
}
