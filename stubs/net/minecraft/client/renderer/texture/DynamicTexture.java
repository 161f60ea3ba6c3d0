// Stand-in for Minecraft: net.minecraft.client.renderer.texture.DynamicTexture, only the members this mod uses.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;
import java.util.function.Supplier;

public class DynamicTexture extends AbstractTexture {
    private final Supplier<String> label;
    private NativeImage pixels;
    /**
     * This stub only holds the image, where Minecraft's also uploads it to a GPU texture.
     */
    public DynamicTexture(Supplier<String> label, NativeImage pixels) { this.label = label; this.pixels = pixels; }
    public NativeImage getPixels() { return pixels; }
    public String label() { return label.get(); }
    @Override public void close() { if (pixels != null) pixels.close(); pixels = null; }
}
