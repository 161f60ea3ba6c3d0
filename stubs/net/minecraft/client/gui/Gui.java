// Stand-in for Minecraft: net.minecraft.client.gui.Gui, only the members this mod uses.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public final Hud hud = new Hud();
    private final Minecraft minecraft;
    private Screen screen;
    public Gui(Minecraft minecraft) { this.minecraft = minecraft; }
    public Screen screen() { return screen; }
    public void setScreen(Screen next) {
        if (screen != null && screen != next) screen.removed();
        screen = next;
        // Fixed 427 by 240 size, unlike the game's scaled window.
        if (next != null) next.init(Hud.GUI_WIDTH, Hud.GUI_HEIGHT);
    }
}
