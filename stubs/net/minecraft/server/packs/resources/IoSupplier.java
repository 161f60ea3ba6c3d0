// Stand-in for Minecraft: net.minecraft.server.packs.resources.IoSupplier, only the members this mod uses.
package net.minecraft.server.packs.resources;

import java.io.IOException;

@FunctionalInterface
public interface IoSupplier<T> {
    T get() throws IOException;
}
