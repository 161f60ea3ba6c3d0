// Stand-in for Minecraft: net.minecraft.client.gui.components.tabs.GridLayoutTab, only the members this mod uses.
package net.minecraft.client.gui.components.tabs;

import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.network.chat.Component;

/**
 * Unlike Minecraft's GridLayoutTab, this stub implements no Tab interface and does no layout.
 */
public class GridLayoutTab {
    protected final GridLayout layout = new GridLayout();
    private final Component title;
    public GridLayoutTab(Component title) { this.title = title; }
    public Component getTabTitle() { return title; }
    public GridLayout getLayout() { return layout; }
}
