/*
 * Picks a custom beam texture and colour for a beacon while its render state is being extracted.
 * It then draws that beam itself on submit. extract stores the texture id, or null, on the state
 * through SeasonBeaconState. submit reads the id back and cancels vanilla drawing only when it is
 * set.
 */
package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.client.SeasonBeaconState;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.content.SeasonPalette;
import dev.zenrivia.gameplay.CoreBeacon;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BeaconRenderer;
import net.minecraft.client.renderer.blockentity.state.BeaconRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconRenderer.class)
abstract class SeasonBeaconRendererMixin {
    @Inject(method = "extract", at = @At("TAIL"))
    private static void zenriVia$beam(BlockEntity entity, BeaconRenderState state, float partialTicks,
                                        Vec3 camera, CallbackInfo ci) {
        String texture = null;
        int color = 0;
        // Block entities that are not a CoreBeacon count as mode 0, which means no core beam.
        int mode = entity instanceof CoreBeacon core ? core.zenriVia$core() : 0;
        if (SeasonsConfig.INSTANCE.coreBeaconsEnabled && mode != 0) {
            // Mode 1 picks the icy texture and any other non-zero mode picks the fiery one. Opaque
            // white leaves the texture untinted.
            texture = mode == 1 ? "icy" : "fiery";
            color = 0xffffffff;
        } else if (entity.getLevel() != null) {
            // Every block from just above the beacon up to the level's max Y is checked, and the
            // scan does not stop early. A later match overwrites an earlier one, so the highest
            // custom glass wins. With shade A glass 3 blocks up and shade B glass 10 blocks up,
            // the beam uses B.
            for (int y = entity.getBlockPos().getY() + 1; y < entity.getLevel().getMaxY(); y++) {
                Block block = entity.getLevel().getBlockState(entity.getBlockPos().atY(y)).getBlock();
                for (SeasonPalette shade : SeasonPalette.values()) {
                    // Only palette entries marked custom are looked up as glass and pane blocks.
                    if (!shade.custom()) {
                        continue;
                    }
                    var glass = SeasonContent.BLOCKS.get(shade.id + "_stained_glass");
                    var pane = SeasonContent.BLOCKS.get(shade.id + "_stained_glass_pane");
                    if (block == glass.get() || block == pane.get()) {
                        texture = shade.id;
                        // The palette RGB is forced to full alpha.
                        color = 0xff000000 | shade.rgb;
                    }
                }
            }
        }
        ((SeasonBeaconState) state).zenriVia$beamTexture(texture == null ? null : ZenriVia
                .id("textures/entity/beacon/" + texture + "_beam.png"));
        // Every section is rebuilt with the single chosen colour and keeps its height, so
        // vanilla's per-section colour changes are replaced by one uniform beam.
        if (texture != null && !state.sections.isEmpty()) {
            // The lambda below needs an effectively final copy of color.
            int finalColor = color;
            state.sections = state.sections.stream()
                    .map(section -> new BeaconRenderState.Section(finalColor, section.height()))
                    .toList();
        }
    }

    @Inject(method = "submit(Lnet/minecraft/client/renderer/blockentity/state/BeaconRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
            at = @At("HEAD"), cancellable = true)
    private void zenriVia$submit(BeaconRenderState state, PoseStack poses, SubmitNodeCollector collector,
                                   CameraRenderState camera, CallbackInfo ci) {
        // A null texture means no custom beam was chosen, so vanilla draws the beacon.
        Identifier texture = ((SeasonBeaconState) state).zenriVia$beamTexture();
        if (texture == null) {
            return;
        }
        int start = 0;
        for (int i = 0; i < state.sections.size(); i++) {
            BeaconRenderState.Section section = state.sections.get(i);
            // The last section is stretched to height 2048 so the beam keeps rising past the last
            // recorded section. Inner and outer radii are 0.2 and 0.25, scaled by beamRadiusScale.
            BeaconRenderer.submitBeaconBeam(poses, collector, texture, 1.0F, state.animationTime, start,
                    i == state.sections.size() - 1 ? 2048 : section.height(), section.color(),
                    0.2F * state.beamRadiusScale, 0.25F * state.beamRadiusScale);
            // Each section starts where the previous ones end. Heights 3 and 5 give starts of 0
            // and 3.
            start += section.height();
        }
        // Cancelling stops vanilla from drawing its own beam over the custom one.
        ci.cancel();
    }
}
