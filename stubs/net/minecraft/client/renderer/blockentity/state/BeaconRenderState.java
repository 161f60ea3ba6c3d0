// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.state.BeaconRenderState, only the members this mod uses.
package net.minecraft.client.renderer.blockentity.state;

import java.util.ArrayList;
import java.util.List;

public class BeaconRenderState extends BlockEntityRenderState {
    public float animationTime;
    public float beamRadiusScale = 1.0F;
    public List<Section> sections = new ArrayList<>();

    public record Section(int color, int height) {
    }
}
