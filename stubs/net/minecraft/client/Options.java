// Stand-in for Minecraft: net.minecraft.client.Options, only the members this mod uses.
package net.minecraft.client;

import org.lwjgl.glfw.GLFW;

public class Options {
    public final KeyMapping keyAttack = new KeyMapping("key.attack", GLFW.GLFW_MOUSE_BUTTON_LEFT, KeyMapping.Category.GAMEPLAY);
    public final KeyMapping keyUse = new KeyMapping("key.use", GLFW.GLFW_MOUSE_BUTTON_RIGHT, KeyMapping.Category.GAMEPLAY);
    /**
     * Only two bindings here; the game's keyMappings holds every binding.
     */
    public KeyMapping[] keyMappings = {keyAttack, keyUse};
    public int renderDistance = 12;
    private CameraType cameraType = CameraType.FIRST_PERSON;
    public Options() { }
    public CameraType getCameraType() { return cameraType; }
    public void setCameraType(CameraType type) { cameraType = type; }
    public int getEffectiveRenderDistance() { return renderDistance; }
}
