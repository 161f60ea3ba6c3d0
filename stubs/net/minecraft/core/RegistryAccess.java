// Stand-in for Minecraft: net.minecraft.core.RegistryAccess, only the members this mod uses.
package net.minecraft.core;

import java.util.Optional;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess {
    RegistryAccess BUILT_IN = new RegistryAccess() {};
    default <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) { return BuiltInRegistries.byKey(key); }
    /**
     * Always present in this stub, since an unknown key gets a new empty registry, unlike
     * Minecraft.
     */
    default <T> Optional<Registry<T>> lookup(ResourceKey<? extends Registry<? extends T>> key) { return Optional.of(BuiltInRegistries.byKey(key)); }
}
