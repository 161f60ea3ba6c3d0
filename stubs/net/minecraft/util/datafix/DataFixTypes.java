// Stand-in for Minecraft: net.minecraft.util.datafix.DataFixTypes, only the members this mod uses.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    LEVEL, SAVED_DATA_COMMAND_STORAGE
}
