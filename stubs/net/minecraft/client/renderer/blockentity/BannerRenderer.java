// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.BannerRenderer, only the members this mod uses.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.List;
import java.util.Map;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.model.object.banner.BannerModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.phys.Vec3;

/**
 * Draws nothing: the models are empty, extraction sets only position and block state, and submit
 * is empty; Minecraft also fills patterns, attachment and sway phase and submits the flag.
 */
public class BannerRenderer {
    private final SpriteGetter sprites;
    private final BannerModel standingModel = new BannerModel(new ModelPart(List.of(), Map.of()));
    private final BannerModel wallModel = new BannerModel(new ModelPart(List.of(), Map.of()));
    private final BannerFlagModel standingFlagModel = new BannerFlagModel(new ModelPart(List.of(), Map.of()));
    private final BannerFlagModel wallFlagModel = new BannerFlagModel(new ModelPart(List.of(), Map.of()));
    public BannerRenderer(SpriteGetter sprites) { this.sprites = sprites; }
    public BannerRenderState createRenderState() { return new BannerRenderState(); }
    public void extractRenderState(BannerBlockEntity entity, BannerRenderState state, float partialTick, Vec3 camera, ModelFeatureRenderer.CrumblingOverlay breaking) {
        state.blockPos = entity.getBlockPos();
        state.blockState = entity.getBlockState();
    }
    public void submit(BannerRenderState state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) { }
}
