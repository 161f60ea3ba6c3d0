// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.ZombieRenderState, only the members this mod uses.
package net.minecraft.client.renderer.entity.state;

public class ZombieRenderState extends LivingEntityRenderState {
    public boolean isAggressive;
    public boolean isConverting;
}
