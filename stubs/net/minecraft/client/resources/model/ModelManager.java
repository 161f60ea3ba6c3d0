// Stand-in for Minecraft: net.minecraft.client.resources.model.ModelManager, only the members this mod uses.
package net.minecraft.client.resources.model;

import java.util.HashMap;
import java.util.Map;
import net.neoforged.neoforge.client.model.standalone.StandaloneModelKey;

public class ModelManager {
    private final Map<StandaloneModelKey<?>, Object> standaloneModels = new HashMap<>();
    @SuppressWarnings("unchecked")
    public <T> T getStandaloneModel(StandaloneModelKey<T> key) { return (T) standaloneModels.get(key); }
    public <T> void putStandaloneModel(StandaloneModelKey<T> key, T model) { standaloneModels.put(key, model); }
}
