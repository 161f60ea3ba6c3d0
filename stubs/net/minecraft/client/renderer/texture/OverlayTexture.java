// Stand-in for Minecraft: net.minecraft.client.renderer.texture.OverlayTexture, only the members this mod uses.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
    private OverlayTexture() { }
}
