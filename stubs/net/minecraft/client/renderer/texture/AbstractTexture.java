// Stand-in for Minecraft: net.minecraft.client.renderer.texture.AbstractTexture, only the members this mod uses.
package net.minecraft.client.renderer.texture;

public abstract class AbstractTexture implements AutoCloseable {
    @Override public void close() { }
}
