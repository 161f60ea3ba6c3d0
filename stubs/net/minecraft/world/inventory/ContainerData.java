// Stand-in for Minecraft: net.minecraft.world.inventory.ContainerData, only the members this mod uses.
package net.minecraft.world.inventory;

public interface ContainerData {
    int get(int index);
    void set(int index, int value);
    int getCount();
}
