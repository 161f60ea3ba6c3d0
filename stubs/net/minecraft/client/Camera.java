// Stand-in for Minecraft: net.minecraft.client.Camera, only the members this mod uses.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    private float fov;
    public Vec3 position() { return position; }
    public void setPosition(Vec3 position) { this.position = position; }
    /** Sets the camera up for a frame: the level is drawn with the field of view it then holds. */
    public void update(float partialTick) { fov = calculateFov(partialTick); }
    public float fov() { return fov; }
    private float calculateFov(float partialTick) { return 70.0F; }
}
