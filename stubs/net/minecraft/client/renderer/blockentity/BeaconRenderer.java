// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BeaconRenderer, only the members this mod uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon/beacon_beam.png");
    public BeaconRenderState createRenderState() { return new BeaconRenderState(); }
    public static void extract(BlockEntity blockEntity, BeaconRenderState state, float partialTicks, Vec3 camera) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockState = blockEntity.getBlockState();
    }
    public void submit(BeaconRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) { }
    public static void submitBeaconBeam(PoseStack pose, SubmitNodeCollector collector, Identifier texture, float scale, float animationTime,
            int yOffset, int height, int color, float solidRadius, float glowRadius) { }
}
