// Stand-in for NeoForge/FML: net.neoforged.fml.ModList, only the members this mod uses.
package net.neoforged.fml;

import java.util.LinkedHashSet;
import java.util.Set;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new LinkedHashSet<>(Set.of("the_seasons"));

    public static ModList get() { return INSTANCE; }
    /**
     * Checks only this set, not mods FML actually discovered.
     */
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public Set<String> loadedMods() { return loaded; }
    public void setLoaded(String modId, boolean isLoaded) { if (isLoaded) loaded.add(modId); else loaded.remove(modId); }
}
