// Stand-in for Minecraft: net.minecraft.client.renderer.WeatherEffectRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

public class WeatherEffectRenderer {
    private void prepareInstances() { }
}
