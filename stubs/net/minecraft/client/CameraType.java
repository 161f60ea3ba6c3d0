// Stand-in for Minecraft: net.minecraft.client.CameraType, only the members this mod uses.
package net.minecraft.client;

public enum CameraType {
    FIRST_PERSON, THIRD_PERSON_BACK, THIRD_PERSON_FRONT
}
