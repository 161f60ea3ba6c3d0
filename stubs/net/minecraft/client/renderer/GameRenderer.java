// Stand-in for Minecraft: net.minecraft.client.renderer.GameRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.DeltaTracker;

public class GameRenderer {
    private final Camera mainCamera = new Camera();
    public Camera mainCamera() { return mainCamera; }
    /** A frame of the level: only the camera's setup, which the view is drawn with. */
    public void renderLevel(DeltaTracker delta) { mainCamera.update(delta.getGameTimeDeltaPartialTick(true)); }
}
