// Stand-in for Minecraft: net.minecraft.core.Registry, only the members this mod uses.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Function;
import java.util.stream.Stream;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;

public class Registry<T> implements Iterable<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<Identifier, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new IdentityHashMap<>();
    private final Map<Identifier, Set<T>> boundTags = new HashMap<>();
    private final Map<Identifier, List<String>> fileTags = new HashMap<>();
    private Function<JsonElement, ? extends T> dataLoader;

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    public static <V, T extends V> T register(Registry<V> registry, Identifier id, T value) { registry.put(id, value); return value; }
    public static <V, T extends V> T register(Registry<V> registry, ResourceKey<V> key, T value) { return register(registry, key.identifier(), value); }
    public static <V, T extends V> T register(Registry<V> registry, String id, T value) { return register(registry, Identifier.parse(id), value); }
    public static <T> Holder.Reference<T> registerForHolder(Registry<T> registry, Identifier id, T value) { return registry.put(id, value); }

    /**
     * Registering an id that already exists rebinds its holder to the new value, and registration
     * is never frozen, unlike Minecraft, which throws on a duplicate key or on registering into a
     * frozen registry.
     */
    public synchronized Holder.Reference<T> put(Identifier id, T value) {
        Holder.Reference<T> ref = byId.get(id);
        if (ref == null) { ref = new Holder.Reference<>(this, ResourceKey.create(key, id), value); byId.put(id, ref); }
        else { if (ref.isBound()) byValue.remove(ref.value()); ref.bindValue(value); }
        if (value != null) byValue.put(value, ref);
        return ref;
    }

    private Holder.Reference<T> lookup(Identifier id) {
        Holder.Reference<T> ref = byId.get(id);
        // An unbound id is filled on first lookup from data/namespace/registry path/path.json on
        // the classpath through the data loader, unlike Minecraft, which loads data-driven
        // registries from data packs with the world.
        if ((ref == null || !ref.isBound()) && dataLoader != null) {
            JsonElement json = readJson("data/" + id.getNamespace() + "/" + key.identifier().getPath() + "/" + id.getPath() + ".json");
            if (json != null) ref = put(id, dataLoader.apply(json));
        }
        return ref != null && ref.isBound() ? ref : null;
    }
    public void setDataLoader(Function<JsonElement, ? extends T> loader) { this.dataLoader = loader; }

    public Identifier getKey(T value) { Holder.Reference<T> ref = byValue.get(value); return ref == null ? null : ref.key().identifier(); }
    public Optional<ResourceKey<T>> getResourceKey(T value) { Holder.Reference<T> ref = byValue.get(value); return ref == null ? Optional.empty() : Optional.of(ref.key()); }
    /**
     * An unknown id gives null even for items and blocks, unlike Minecraft's defaulted registries,
     * which give their default entry such as air.
     */
    public T getValue(Identifier id) { Holder.Reference<T> ref = lookup(id); return ref == null ? null : ref.value(); }
    public T getValue(ResourceKey<T> key) { return key == null ? null : getValue(key.identifier()); }
    public Optional<T> getOptional(Identifier id) { return Optional.ofNullable(getValue(id)); }
    public Optional<T> getOptional(ResourceKey<T> key) { return Optional.ofNullable(getValue(key)); }
    public Optional<Holder.Reference<T>> get(Identifier id) { return Optional.ofNullable(lookup(id)); }
    public Optional<Holder.Reference<T>> get(ResourceKey<T> key) { return get(key.identifier()); }
    public Holder.Reference<T> getOrThrow(ResourceKey<T> key) { return get(key).orElseThrow(() -> new IllegalStateException("Missing key in " + this.key + ": " + key)); }
    public T getValueOrThrow(ResourceKey<T> key) { return getOrThrow(key).value(); }
    public boolean containsKey(Identifier id) { return lookup(id) != null; }
    public boolean containsKey(ResourceKey<T> key) { return containsKey(key.identifier()); }
    public Set<Identifier> keySet() { return Collections.unmodifiableSet(byId.keySet()); }
    public Set<Map.Entry<ResourceKey<T>, T>> entrySet() { Map<ResourceKey<T>, T> m = new LinkedHashMap<>(); listElements().forEach(r -> m.put(r.key(), r.value())); return m.entrySet(); }
    public Stream<Holder.Reference<T>> listElements() { return List.copyOf(byId.values()).stream().filter(Holder.Reference::isBound); }
    public Stream<T> stream() { return listElements().map(Holder.Reference::value); }
    @Override public Iterator<T> iterator() { return stream().iterator(); }
    public int size() { return (int) listElements().count(); }
    public Holder<T> wrapAsHolder(T value) { Holder.Reference<T> ref = byValue.get(value); return ref != null ? ref : Holder.direct(value); }

    public void bindTag(TagKey<T> tag, Collection<? extends T> values) { boundTags.computeIfAbsent(tag.location(), k -> Collections.newSetFromMap(new IdentityHashMap<>())).addAll(values); }
    public boolean isInTag(TagKey<T> tag, T value) { return isInTag(tag.location(), value, new HashSet<>()); }
    public List<Holder<T>> getTagOrEmpty(TagKey<T> tag) { List<Holder<T>> out = new ArrayList<>(); stream().filter(v -> isInTag(tag, v)).forEach(v -> out.add(wrapAsHolder(v))); return out; }
    private boolean isInTag(Identifier tag, T value, Set<Identifier> seen) {
        if (!seen.add(tag)) return false;
        Set<T> bound = boundTags.get(tag);
        if (bound != null && bound.contains(value)) return true;
        Identifier id = getKey(value);
        // Each tag file is read once and cached, and a missing file counts as an empty tag.
        for (String entry : fileTags.computeIfAbsent(tag, this::readTag)) {
            if (entry.startsWith("#")) { if (isInTag(Identifier.parse(entry.substring(1)), value, seen)) return true; }
            else if (id != null && Identifier.parse(entry).equals(id)) return true;
        }
        return false;
    }
    private List<String> readTag(Identifier tag) {
        List<String> out = new ArrayList<>();
        JsonElement json = readJson("data/" + tag.getNamespace() + "/tags/" + key.identifier().getPath() + "/" + tag.getPath() + ".json");
        if (json != null && json.isJsonObject() && json.getAsJsonObject().has("values")) {
            JsonArray values = json.getAsJsonObject().getAsJsonArray("values");
            for (JsonElement e : values) out.add(e.isJsonObject() ? e.getAsJsonObject().get("id").getAsString() : e.getAsString());
        }
        return out;
    }
    private static JsonElement readJson(String path) {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) loader = Registry.class.getClassLoader();
        try (InputStream in = loader.getResourceAsStream(path)) {
            return in == null ? null : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (java.io.IOException e) { throw new java.io.UncheckedIOException(e); }
    }
    @Override public String toString() { return "Registry[" + key.identifier() + "]"; }
}
