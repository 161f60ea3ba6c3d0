// Stand-in for Minecraft: net.minecraft.server.packs.resources.ResourceManager, only the members this mod uses.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.net.URL;
import java.util.Optional;
import net.minecraft.resources.Identifier;

public interface ResourceManager {
    Optional<Resource> getResource(Identifier id);
    default Resource getResourceOrThrow(Identifier id) throws FileNotFoundException { return getResource(id).orElseThrow(() -> new FileNotFoundException(id.toString())); }

    /**
     * Not part of the game's interface: looks up a single classpath folder, root/namespace/path,
     * instead of layered resource packs.
     */
    static ResourceManager classpath(String root) {
        return id -> {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            URL url = (loader != null ? loader : ResourceManager.class.getClassLoader()).getResource(root + "/" + id.getNamespace() + "/" + id.getPath());
            return url == null ? Optional.empty() : Optional.of(new Resource(url::openStream));
        };
    }
}
