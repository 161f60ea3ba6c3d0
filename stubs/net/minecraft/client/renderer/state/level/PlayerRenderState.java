// Stand-in for Minecraft: net.minecraft.client.renderer.state.level.PlayerRenderState, only the members this mod uses.
package net.minecraft.client.renderer.state.level;

public class PlayerRenderState {
}
