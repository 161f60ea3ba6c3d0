// Stand-in for Minecraft: net.minecraft.client.gui.screens.Screen, only the members this mod uses.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    public int width;
    public int height;
    protected Minecraft minecraft;
    protected Font font;
    private final List<AbstractWidget> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    public Component getTitle() { return title; }
    public final void init(int width, int height) {
        this.minecraft = Minecraft.getInstance();
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        rebuildWidgets();
    }
    protected void init() { }
    protected void rebuildWidgets() { clearWidgets(); init(); }
    protected void clearWidgets() { children.clear(); }
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) { children.add(widget); return widget; }
    public List<AbstractWidget> children() { return children; }
    public void removed() { }
    public void onClose() { minecraft.gui.setScreen(null); }
    public boolean isPauseScreen() { return true; }
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { }
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : List.copyOf(children)) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : List.copyOf(children)) {
            // Calls onClick directly, while Minecraft goes through the widget's own mouseClicked,
            // which also plays the click sound and sets focus.
            if (widget.active && widget.visible && widget.isMouseOver(event.x(), event.y())) { widget.onClick(event, doubleClick); return true; }
        }
        return false;
    }
    /**
     * Always false here, while Minecraft passes a drag on to the focused child.
     */
    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) { return false; }
}
