// Stand-in for NeoForge: net.neoforged.neoforge.registries.RegisterEvent, only the members this mod uses.
package net.neoforged.neoforge.registries;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterEvent extends Event implements IModBusEvent {
    public static final List<String> ORDER = List.of("sound_event", "fluid", "mob_effect", "block", "entity_type", "item", "potion",
            "particle_type", "block_entity_type", "menu", "recipe_type", "recipe_serializer", "point_of_interest_type",
            "villager_profession", "creative_mode_tab");
    private static final Set<ResourceKey<? extends Registry<?>>> KEYS = new LinkedHashSet<>();
    private final ResourceKey<? extends Registry<?>> registryKey;

    public RegisterEvent(ResourceKey<? extends Registry<?>> registryKey) { this.registryKey = registryKey; }
    public ResourceKey<? extends Registry<?>> getRegistryKey() { return registryKey; }

    /**
     * NeoForge's version returns nothing; here the registered value is returned so
     * DeferredRegister can bind its holder.
     */
    public <T, I extends T> I register(ResourceKey<? extends Registry<T>> key, Identifier id, Supplier<? extends I> factory) {
        if (!key.equals(registryKey)) return null;
        Registry<T> registry = BuiltInRegistries.<T>byKey(key);
        return Registry.register(registry, id, factory.get());
    }

    static void track(ResourceKey<? extends Registry<?>> key) { KEYS.add(key); }

    public static List<ResourceKey<? extends Registry<?>>> registryKeys() {
        List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>(KEYS);
        keys.sort(Comparator.comparingInt(k -> { int i = ORDER.indexOf(k.identifier().getPath()); return i < 0 ? ORDER.size() : i; }));
        return keys;
    }

    /**
     * Posts only for registries that a DeferredRegister was created for, in ORDER, whereas
     * NeoForge posts for every registry.
     */
    public static void postAll(IEventBus modBus) { for (var key : registryKeys()) modBus.post(new RegisterEvent(key)); }
}
