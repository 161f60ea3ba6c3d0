/*
 * Persists each level's window face states as a map from decimal BlockPos.asLong strings to packed
 * six-face longs, upgrading old 9-bit-per-face saves on load. WindowWeather uses get, state and
 * set, and iterates the windows map directly.
 */
package dev.zenrivia.gameplay;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import dev.zenrivia.ZenriVia;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class WindowWeatherData extends SavedData {
    /**
     * A save with no format field decodes as format 1 and is upgraded. Every save writes format 2.
     */
    private static final Codec<WindowWeatherData> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(Codec.STRING, Codec.LONG).optionalFieldOf("windows", Map.of()).forGetter(
                    data -> data.windows),
            Codec.INT.optionalFieldOf("format", 1).forGetter(data -> 2)
    ).apply(instance, WindowWeatherData::new));
    private static final SavedDataType<WindowWeatherData> TYPE = new SavedDataType<>(
            ZenriVia.id("window_weather"),
            WindowWeatherData::new,
            CODEC,
            null
    );
    final Map<String, Long> windows;

    public WindowWeatherData() {
        this(Map.of(), 2);
    }

    private WindowWeatherData(Map<String, Long> windows, int format) {
        // Copied into a HashMap so the decoded or empty map can be edited.
        this.windows = new HashMap<>(windows);
        if (format < 2) {
            this.windows.replaceAll((position, legacy) -> WindowWeather.upgradeLegacy(legacy));
        }
    }

    public static WindowWeatherData get(ServerLevel level) {
        return level.getDataStorage().computeIfAbsent(TYPE);
    }

    public long state(long position) {
        return windows.getOrDefault(Long.toString(position), 0L);
    }

    /**
     * An unchanged write doesn't mark the data dirty. A zero state removes the key, so only
     * non-empty windows are saved.
     */
    public void set(long position, long state) {
        if (state(position) == state) {
            return;
        }
        if (state == 0) {
            windows.remove(Long.toString(position));
        } else {
            windows.put(Long.toString(position), state);
        }
        setDirty();
    }
}
