// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BeaconRenderer, only the members this mod uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

public class BeaconRenderer {
    public static final Identifier BEAM_LOCATION = Identifier.withDefaultNamespace("textures/entity/beacon/beacon_beam.png");
    public BeaconRenderState createRenderState() { return new BeaconRenderState(); }
    /** The beam is one white section from the beacon to the top of the world (glass colours are not read here). */
    public static void extract(BlockEntity blockEntity, BeaconRenderState state, float partialTicks, Vec3 camera) {
        state.blockPos = blockEntity.getBlockPos();
        state.blockState = blockEntity.getBlockState();
        state.sections = blockEntity.getLevel() == null ? List.of()
                : List.of(new BeaconRenderState.Section(-1, blockEntity.getLevel().getMaxY() - blockEntity.getBlockPos().getY()));
    }
    public void submit(BeaconRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        int start = 0;
        for (BeaconRenderState.Section section : state.sections) {
            submitBeaconBeam(pose, collector, BEAM_LOCATION, 1.0F, state.animationTime, start, section.height(), section.color(),
                    0.2F * state.beamRadiusScale, 0.25F * state.beamRadiusScale);
            start += section.height();
        }
    }
    /** One section of the beam, drawn with the texture. */
    public static void submitBeaconBeam(PoseStack pose, SubmitNodeCollector collector, Identifier texture, float scale, float animationTime,
            int yOffset, int height, int color, float solidRadius, float glowRadius) {
        // The geometry callback is empty, so no vertices are written; Minecraft writes the solid
        // and glow columns from these radii and the animation time.
        collector.submitCustomGeometry(pose, RenderTypes.beaconBeam(texture, false), (entry, buffer) -> { });
    }
}
