// Stand-in for Minecraft: net.minecraft.network.codec.StreamCodec, only the members this mod uses.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

public interface StreamCodec<B, V> {
    V decode(B buffer);
    void encode(B buffer, V value);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override public V decode(B buffer) { return decoder.apply(buffer); }
            @Override public void encode(B buffer, V value) { encoder.accept(buffer, value); }
        };
    }

    static <B, V> StreamCodec<B, V> ofMember(BiConsumer<V, B> encoder, Function<B, V> decoder) { return of((b, v) -> encoder.accept(v, b), decoder); }
    /**
     * Encoding writes nothing and accepts any value, whereas Minecraft's unit throws when the
     * value differs from the given one.
     */
    static <B, V> StreamCodec<B, V> unit(V value) { return of((b, v) -> {}, b -> value); }

    default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
        return of((b, o) -> encode(b, from.apply(o)), b -> to.apply(decode(b)));
    }
}
