// Stand-in for Minecraft: net.minecraft.nbt.Tag, only the members this mod uses.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
