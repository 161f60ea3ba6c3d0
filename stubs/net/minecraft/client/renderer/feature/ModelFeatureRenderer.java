// Stand-in for Minecraft: net.minecraft.client.renderer.feature.ModelFeatureRenderer, only the members this mod uses.
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

public class ModelFeatureRenderer {
    public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
    }
}
