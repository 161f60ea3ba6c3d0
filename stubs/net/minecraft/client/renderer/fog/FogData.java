// Stand-in for Minecraft: net.minecraft.client.renderer.fog.FogData, only the members this mod uses.
package net.minecraft.client.renderer.fog;

import org.joml.Vector4f;

public class FogData {
    public float environmentalStart;
    public float renderDistanceStart;
    public float environmentalEnd;
    public float renderDistanceEnd;
    public float skyEnd;
    public float cloudEnd;
    public Vector4f color = new Vector4f(1.0F, 1.0F, 1.0F, 1.0F);
}
