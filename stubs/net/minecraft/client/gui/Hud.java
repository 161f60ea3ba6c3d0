// Stand-in for Minecraft: net.minecraft.client.gui.Hud, only the members this mod uses.
package net.minecraft.client.gui;

public class Hud {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    public boolean hidden;
    public boolean isHidden() { return hidden; }
    private void extractCrosshair(GuiGraphicsExtractor graphics) { }
}
