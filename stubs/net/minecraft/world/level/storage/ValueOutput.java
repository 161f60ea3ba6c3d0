// Stand-in for Minecraft: net.minecraft.world.level.storage.ValueOutput, only the members this mod uses.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {
    void putInt(String key, int value);
    void putLong(String key, long value);
    void putBoolean(String key, boolean value);
    void putFloat(String key, float value);
    void putDouble(String key, double value);
    void putString(String key, String value);
    <T> void store(String key, Codec<T> codec, T value);
    ValueOutput child(String key);
    void discard(String key);
    boolean isEmpty();
    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    interface TypedOutputList<T> {
        void add(T value);
        boolean isEmpty();
    }
}
