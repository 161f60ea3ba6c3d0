// Stand-in for Minecraft: net.minecraft.network.syncher.SynchedEntityData, only the members this mod uses.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> ID_REGISTRY = new HashMap<>();
    private final SyncedDataHolder entity;
    private final Map<Integer, Object> values;
    private boolean dirty;

    private SynchedEntityData(SyncedDataHolder entity, Map<Integer, Object> values) { this.entity = entity; this.values = values; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<?> clazz, EntityDataSerializer<T> serializer) {
        int id = -1;
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            Integer last = ID_REGISTRY.get(c);
            if (last != null) { id = last; break; }
        }
        // Ids have no cap here, but Minecraft rejects ids above 254.
        ID_REGISTRY.put(clazz, id + 1);
        return serializer.createAccessor(id + 1);
    }

    public boolean hasItem(EntityDataAccessor<?> accessor) { return values.containsKey(accessor.id()); }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> accessor) {
        if (!values.containsKey(accessor.id())) throw new IllegalArgumentException("Data value id not found: " + accessor.id());
        return (T) values.get(accessor.id());
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) { set(accessor, value, false); }
    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        if (force || !Objects.equals(get(accessor), value)) {
            values.put(accessor.id(), value);
            dirty = true;
            entity.onSyncedDataUpdated(accessor);
        }
    }
    public boolean isDirty() { return dirty; }

    public static class Builder {
        private final SyncedDataHolder entity;
        private final Map<Integer, Object> values = new HashMap<>();

        public Builder(SyncedDataHolder entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            if (values.containsKey(accessor.id())) throw new IllegalArgumentException("Duplicate id value for " + accessor.id() + "!");
            values.put(accessor.id(), value);
            return this;
        }

        /**
         * Gaps in the defined ids pass here, whereas Minecraft's build throws unless every id
         * registered for the holder's class was defined.
         */
        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
