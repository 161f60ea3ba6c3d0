// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializer, only the members this mod uses.
package net.minecraft.network.syncher;

public interface EntityDataSerializer<T> {
    default EntityDataAccessor<T> createAccessor(int id) { return new EntityDataAccessor<>(id, this); }
    default T copy(T value) { return value; }
}
