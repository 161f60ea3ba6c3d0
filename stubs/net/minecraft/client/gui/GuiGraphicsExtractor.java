// Stand-in for Minecraft: net.minecraft.client.gui.GuiGraphicsExtractor, only the members this mod uses.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import org.joml.Matrix3x2fStack;

public class GuiGraphicsExtractor {
    private final int width;
    private final int height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);
    private final List<String> drawn = new ArrayList<>();
    public GuiGraphicsExtractor(int width, int height) { this.width = width; this.height = height; }
    public int guiWidth() { return width; }
    public int guiHeight() { return height; }
    public Matrix3x2fStack pose() { return pose; }
    /** The text and texture ids drawn so far, in order. */
    public List<String> drawn() { return drawn; }
    /**
     * fill, item and itemDecorations draw and record nothing here, unlike the game's, which draw a
     * rectangle, an item and its count or bar.
     */
    public void fill(int x0, int y0, int x1, int y1, int color) { }
    /**
     * Each blit only records the texture or sprite id, ignoring position, size and colour.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { drawn.add(texture.toString()); }
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) { drawn.add(texture.toString()); }
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int uWidth, int vHeight, int textureWidth, int textureHeight) { drawn.add(texture.toString()); }
    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) { drawn.add(sprite.toString()); }
    /** Text whose colour has a zero alpha byte is fully transparent, so nothing is drawn. */
    private void text(String text, int color) { if (color >>> 24 != 0) drawn.add(text); }
    public void text(Font font, String text, int x, int y, int color, boolean shadow) { text(text, color); }
    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { text(text.getString(), color); }
    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { text(text.text(), color); }
    public void centeredText(Font font, Component text, int x, int y, int color) { text(text.getString(), color); }
    public void item(ItemStack stack, int x, int y) { }
    public void item(ItemStack stack, int x, int y, int seed) { }
    public void itemDecorations(Font font, ItemStack stack, int x, int y) { }
}
