// Stand-in for Minecraft: net.minecraft.client.gui.Hud, only the members this mod uses.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.resources.Identifier;

public class Hud {
    public static final int GUI_WIDTH = 427;
    public static final int GUI_HEIGHT = 240;
    private static final Identifier CROSSHAIR_SPRITE = Identifier.withDefaultNamespace("hud/crosshair");
    public boolean hidden;
    public boolean isHidden() { return hidden; }
    /** The vanilla HUD, of which only the crosshair is drawn here. */
    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker delta) { if (!hidden) extractCrosshair(graphics); }
    private void extractCrosshair(GuiGraphicsExtractor graphics) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, CROSSHAIR_SPRITE, (graphics.guiWidth() - 15) / 2, (graphics.guiHeight() - 15) / 2, 15, 15);
    }
}
