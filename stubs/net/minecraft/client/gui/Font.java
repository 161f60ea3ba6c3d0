// Stand-in for Minecraft: net.minecraft.client.gui.Font, only the members this mod uses.
package net.minecraft.client.gui;

import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class Font {
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;
    /**
     * Every character counts as six wide here, unlike the game's per-glyph widths.
     */
    public int width(String text) { return text.length() * CHAR_WIDTH; }
    public int width(Component text) { return width(text.getString()); }
    public String plainSubstrByWidth(String text, int maxWidth) { return text.substring(0, Math.min(text.length(), Math.max(0, maxWidth / CHAR_WIDTH))); }
    public List<FormattedCharSequence> split(Component text, int maxWidth) { return List.of(FormattedCharSequence.forward(text.getString())); }
}
