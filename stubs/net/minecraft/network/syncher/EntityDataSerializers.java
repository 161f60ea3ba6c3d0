// Stand-in for Minecraft: net.minecraft.network.syncher.EntityDataSerializers, only the members this mod uses.
package net.minecraft.network.syncher;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Integer> INT = new EntityDataSerializer<>() {};
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>() {};
    private EntityDataSerializers() {}
}
