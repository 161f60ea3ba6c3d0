// Stand-in for Minecraft: net.minecraft.world.level.storage.DimensionDataStorage, only the members this mod uses.
package net.minecraft.world.level.storage;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

/**
 * Caches one saved-data object per type and writes only the dirty ones, as pretty-printed JSON
 * under namespace/path.json; Minecraft instead keeps each saved data as a compressed NBT .dat
 * file.
 */
public class DimensionDataStorage {
    private final Path dataFolder;
    private final Map<SavedDataType<?>, SavedData> cache = new LinkedHashMap<>();

    public DimensionDataStorage(Path dataFolder) { this.dataFolder = dataFolder; }
    public Path getDataFolder() { return dataFolder; }
    public Path getDataFile(Identifier id) { return dataFolder.resolve(id.getNamespace()).resolve(id.getPath() + ".json"); }

    @SuppressWarnings("unchecked")
    public synchronized <T extends SavedData> T get(SavedDataType<T> type) {
        T data = (T) cache.get(type);
        if (data == null) { data = load(type); if (data != null) cache.put(type, data); }
        return data;
    }
    public synchronized <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = get(type);
        if (data == null) { data = type.constructor().get(); set(type, data); }
        return data;
    }
    public synchronized <T extends SavedData> void set(SavedDataType<T> type, T data) { cache.put(type, data); data.setDirty(); }

    private <T extends SavedData> T load(SavedDataType<T> type) {
        Path file = getDataFile(type.id());
        if (!Files.isRegularFile(file)) return null;
        try {
            JsonElement json = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
            return type.codec().parse(JsonOps.INSTANCE, json).getOrThrow();
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public synchronized void save() {
        for (Map.Entry<SavedDataType<?>, SavedData> entry : cache.entrySet()) {
            SavedData data = entry.getValue();
            if (!data.isDirty()) continue;
            SavedDataType type = entry.getKey();
            JsonElement json = (JsonElement) type.codec().encodeStart(JsonOps.INSTANCE, data).getOrThrow();
            Path file = getDataFile(type.id());
            try {
                Files.createDirectories(file.getParent());
                Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(json), StandardCharsets.UTF_8);
            } catch (IOException e) { throw new UncheckedIOException(e); }
            data.setDirty(false);
        }
    }
}
