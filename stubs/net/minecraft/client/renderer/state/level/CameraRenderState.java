// Stand-in for Minecraft: net.minecraft.client.renderer.state.level.CameraRenderState, only the members this mod uses.
package net.minecraft.client.renderer.state.level;

public class CameraRenderState {
}
