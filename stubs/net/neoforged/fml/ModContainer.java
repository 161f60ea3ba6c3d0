// Stand-in for NeoForge/FML: net.neoforged.fml.ModContainer, only the members this mod uses.
package net.neoforged.fml;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public class ModContainer {
    private final String modId;
    private final Map<Class<?>, Object> extensionPoints = new HashMap<>();

    public ModContainer(String modId) { this.modId = modId; }
    public String getModId() { return modId; }
    public <T> void registerExtensionPoint(Class<T> type, T extension) { extensionPoints.put(type, extension); }
    public <T> Optional<T> getCustomExtension(Class<T> type) { return Optional.ofNullable(type.cast(extensionPoints.get(type))); }
}
