// Stand-in for Minecraft: net.minecraft.client.renderer.GameRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    public Camera mainCamera() { return mainCamera; }
}
