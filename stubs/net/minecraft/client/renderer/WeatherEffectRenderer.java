// Stand-in for Minecraft: net.minecraft.client.renderer.WeatherEffectRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

public class WeatherEffectRenderer {
    /** One column of falling rain or snow: a quad from its bottom to its top, centred on x and z. */
    private void prepareInstances(VertexConsumer buffer, float x, float bottom, float top, float z) {
        buffer.addVertex(x - 0.5F, bottom, z);
        buffer.addVertex(x + 0.5F, bottom, z);
        buffer.addVertex(x + 0.5F, top, z);
        buffer.addVertex(x - 0.5F, top, z);
    }
}
