// Stand-in for NeoForge: net.neoforged.neoforge.registries.DeferredRegister, only the members this mod uses.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.IEventBus;

public class DeferredRegister<T> {
    private final ResourceKey<? extends Registry<T>> registryKey;
    private final String namespace;
    private final List<Entry<T, ?>> entries = new ArrayList<>();

    private record Entry<T, I extends T>(DeferredHolder<T, I> holder, Supplier<? extends I> factory) {
        void create(RegisterEvent event, ResourceKey<? extends Registry<T>> key) { if (!holder.isBound()) holder.bind(event.register(key, holder.getId(), factory)); }
    }

    protected DeferredRegister(ResourceKey<? extends Registry<T>> registryKey, String namespace) {
        this.registryKey = registryKey;
        this.namespace = namespace;
        RegisterEvent.track(registryKey);
    }

    public static <T> DeferredRegister<T> create(ResourceKey<? extends Registry<T>> registryKey, String namespace) { return new DeferredRegister<>(registryKey, namespace); }

    /**
     * NeoForge throws once RegisterEvent has fired, but here entries can still be added
     * afterwards; they are only created if a matching RegisterEvent is posted later.
     */
    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        if (entries.stream().anyMatch(e -> e.holder().getId().getPath().equals(name))) throw new IllegalArgumentException("Duplicate registration " + name);
        DeferredHolder<T, I> holder = new DeferredHolder<>(Identifier.fromNamespaceAndPath(namespace, name));
        entries.add(new Entry<>(holder, factory));
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> {
            if (event.getRegistryKey().equals(registryKey)) for (Entry<T, ?> entry : entries) entry.create(event, registryKey);
        });
    }

    public ResourceKey<? extends Registry<T>> getRegistryKey() { return registryKey; }
    public String getNamespace() { return namespace; }
    public List<DeferredHolder<T, ? extends T>> getEntries() { return entries.stream().<DeferredHolder<T, ? extends T>>map(Entry::holder).toList(); }
}
