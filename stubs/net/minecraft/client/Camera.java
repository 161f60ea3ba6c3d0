// Stand-in for Minecraft: net.minecraft.client.Camera, only the members this mod uses.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = Vec3.ZERO;
    public Vec3 position() { return position; }
    public void setPosition(Vec3 position) { this.position = position; }
    private float calculateFov(float partialTick) { return 70.0F; }
}
