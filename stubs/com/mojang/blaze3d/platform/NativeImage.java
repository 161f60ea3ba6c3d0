// Stand-in for Minecraft: com.mojang.blaze3d.platform.NativeImage, only the members this mod uses.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;
    public NativeImage(int width, int height, boolean calloc) { this.width = width; this.height = height; this.pixels = new int[width * height]; }
    public static NativeImage read(InputStream stream) throws IOException {
        BufferedImage image = ImageIO.read(stream);
        if (image == null) throw new IOException("Not an image");
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        image.getRGB(0, 0, result.width, result.height, result.pixels, 0, result.width);
        return result;
    }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getPixel(int x, int y) { return pixels[x + y * width]; }
    public void setPixel(int x, int y, int argb) { pixels[x + y * width] = argb; }
    /**
     * close releases nothing in this stub; Minecraft's NativeImage frees its native pixel memory.
     */
    @Override public void close() { }
}
