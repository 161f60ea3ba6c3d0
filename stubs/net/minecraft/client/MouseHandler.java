// Stand-in for Minecraft: net.minecraft.client.MouseHandler, only the members this mod uses.
package net.minecraft.client;

public class MouseHandler {
    private void onScroll(long window, double xOffset, double yOffset) { }
    /** What the window calls when the wheel turns (the callback the game installs). */
    public void scrollCallback(long window, double xOffset, double yOffset) { onScroll(window, xOffset, yOffset); }
}
