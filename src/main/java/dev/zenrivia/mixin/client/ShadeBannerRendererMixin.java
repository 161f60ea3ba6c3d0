/*
 * Draws banners whose block is a ShadeBannerBlock or ShadeWallBannerBlock with a base texture
 * chosen by palette shade. Extraction records the shade, or null for other banners, on the render
 * state through ShadeRenderState. submit then draws pole, flag and pattern layers itself and
 * cancels the vanilla path. Banners with no shade render normally.
 */
package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.client.ShadeRenderState;
import dev.zenrivia.content.SeasonPalette;
import dev.zenrivia.content.ShadeBannerBlock;
import dev.zenrivia.content.ShadeWallBannerBlock;

import net.minecraft.client.model.object.banner.BannerFlagModel;
import net.minecraft.client.model.object.banner.BannerModel;
import net.minecraft.client.renderer.Sheets;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BannerRenderer;
import net.minecraft.client.renderer.blockentity.state.BannerRenderState;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.util.Unit;
import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BannerRenderer.class)
abstract class ShadeBannerRendererMixin {
    /**
     * These are the renderer's own sprite getter and models. They are reused so custom banners
     * match the vanilla geometry.
     */
    @Shadow @Final private SpriteGetter sprites;
    @Shadow @Final private BannerModel standingModel;
    @Shadow @Final private BannerModel wallModel;
    @Shadow @Final private BannerFlagModel standingFlagModel;
    @Shadow @Final private BannerFlagModel wallFlagModel;

    @Inject(method = "extractRenderState(Lnet/minecraft/world/level/block/entity/BannerBlockEntity;Lnet/minecraft/client/renderer/blockentity/state/BannerRenderState;FLnet/minecraft/world/phys/Vec3;Lnet/minecraft/client/renderer/feature/ModelFeatureRenderer$CrumblingOverlay;)V",
            at = @At("TAIL"))
    private void zenriVia$extract(BannerBlockEntity entity, BannerRenderState state, float partial,
                                    Vec3 camera, ModelFeatureRenderer.CrumblingOverlay breaking, CallbackInfo ci) {
        // The shade comes from the banner block type, so standing and wall variants both resolve
        // to their shade field.
        Block block = entity.getBlockState().getBlock();
        ((ShadeRenderState) state).zenriVia$shade(block instanceof ShadeBannerBlock banner ? banner.shade
                : block instanceof ShadeWallBannerBlock wall ? wall.shade : null);
    }

    @Inject(method = "submit(Lnet/minecraft/client/renderer/blockentity/state/BannerRenderState;Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;Lnet/minecraft/client/renderer/state/level/CameraRenderState;)V",
            at = @At("HEAD"), cancellable = true)
    private void zenriVia$render(BannerRenderState state, PoseStack pose, SubmitNodeCollector collector,
                                   CameraRenderState camera, CallbackInfo ci) {
        SeasonPalette shade = ((ShadeRenderState) state).zenriVia$shade();
        // Banners with no shade keep the vanilla rendering.
        if (shade == null) {
            return;
        }
        // Ground banners use the standing model and flag, and all other attachment types use the
        // wall model and flag.
        BannerModel model = state.attachmentType == BannerBlock.AttachmentType.GROUND ? standingModel : wallModel;
        BannerFlagModel flag = state.attachmentType == BannerBlock.AttachmentType.GROUND ? standingFlagModel : wallFlagModel;
        // The base sprite for both the pole and the flag is looked up on the banner sheet under
        // the shade's id.
        SpriteId sprite = new SpriteId(Sheets.BANNER_SHEET, ZenriVia.id("entity/banner/" + shade.id));
        // The pose is pushed so the banner transformation applies only to the submits below. It is
        // popped before returning.
        pose.pushPose();
        pose.mulPose(state.transformation);
        // The pole takes a Unit state. The flag takes state.phase for its sway. Both are tinted
        // opaque white, so the base texture keeps its own colours.
        collector.submitModel(model, Unit.INSTANCE, pose, state.lightCoords,
                OverlayTexture.NO_OVERLAY, 0xffffffff, sprite, sprites, 0);
        collector.submitModel(flag, state.phase, pose, state.lightCoords, OverlayTexture.NO_OVERLAY,
                0xffffffff, sprite, sprites, 0);
        // At most 16 pattern layers are drawn. A banner with 20 layers shows only the first 16.
        for (int i = 0; i < Math.min(16, state.patterns.layers().size()); i++) {
            BannerPatternLayers.Layer layer = state.patterns.layers().get(i);
            SpriteId pattern = Sheets.getBannerSprite(layer.pattern());
            // Layer i goes in order i + 1, so each pattern draws after the base flag at order 0
            // and after earlier layers. Each layer is tinted with its dye colour.
            collector.order(i + 1).submitModel(flag, state.phase, pose, pattern.renderType(RenderTypes::bannerPattern),
                    state.lightCoords, OverlayTexture.NO_OVERLAY,
                    layer.color().getTextureDiffuseColor(), sprites.get(pattern), 0);
        }
        pose.popPose();
        // Cancelling keeps vanilla from drawing the banner a second time.
        ci.cancel();
    }
}
