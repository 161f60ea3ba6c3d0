// Stand-in for Minecraft: net.minecraft.client.renderer.fog.FogRenderer, only the members this mod uses.
package net.minecraft.client.renderer.fog;

public class FogRenderer {
    public FogData setupFog(float renderDistance) {
        FogData fog = new FogData();
        fog.environmentalStart = fog.renderDistanceStart = renderDistance - 16.0F;
        fog.environmentalEnd = fog.renderDistanceEnd = fog.skyEnd = fog.cloudEnd = renderDistance;
        return fog;
    }
}
