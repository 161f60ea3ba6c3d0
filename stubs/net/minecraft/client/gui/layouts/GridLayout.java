// Stand-in for Minecraft: net.minecraft.client.gui.layouts.GridLayout, only the members this mod uses.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.gui.components.AbstractWidget;

public class GridLayout {
    private final List<AbstractWidget> children = new ArrayList<>();
    public <T extends AbstractWidget> T addChild(T child, int row, int column) { children.add(child); return child; }
    public List<AbstractWidget> children() { return children; }
}
