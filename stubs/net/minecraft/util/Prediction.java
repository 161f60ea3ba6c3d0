// Stand-in for Minecraft: net.minecraft.util.Prediction, only the members this mod uses.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY, CLIENT_AND_SERVER
}
