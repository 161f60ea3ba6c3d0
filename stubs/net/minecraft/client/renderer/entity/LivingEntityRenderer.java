// Stand-in for Minecraft: net.minecraft.client.renderer.entity.LivingEntityRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>>
        extends EntityRenderer<T, S> implements RenderLayerParent<S, M> {
    protected M model;
    protected final List<RenderLayer<S, M>> layers = new ArrayList<>();
    public LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { super(context); this.model = model; this.shadowRadius = shadowRadius; }
    protected final boolean addLayer(RenderLayer<S, M> layer) { return layers.add(layer); }
    @Override public M getModel() { return model; }
    public abstract Identifier getTextureLocation(S state);
    @Override public void extractRenderState(T entity, S state, float partialTick) {
        super.extractRenderState(entity, state, partialTick);
        state.pose = entity.getPose();
        state.deathTime = entity.deathTime > 0 ? entity.deathTime + partialTick : 0.0F;
        state.isBaby = entity.isBaby();
    }
    /**
     * Applies no rotation here; Minecraft turns the pose by body yaw and tips dying entities over
     * by getFlipDegrees.
     */
    protected void setupRotations(S state, PoseStack pose, float bodyRot, float scale) { }
    protected float getFlipDegrees() { return 90.0F; }
    protected RenderType getRenderType(S state, boolean bodyVisible, boolean translucent, boolean glowing) {
        Identifier texture = getTextureLocation(state);
        return translucent ? RenderTypes.entityTranslucent(texture) : RenderTypes.entityCutout(texture);
    }
    @Override public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) {
        pose.pushPose();
        setupRotations(state, pose, state.bodyRot, state.scale);
        model.setupAnim(state);
        // Always no overlay, and without Minecraft's pose flip and scale, so the model is
        // submitted in raw pose space.
        if (!state.isInvisible) collector.submitModel(model, state, pose, getRenderType(state, true, false, false), state.lightCoords, OverlayTexture.NO_OVERLAY, -1, null, 0);
        for (RenderLayer<S, M> layer : layers) layer.submit(pose, collector, state.lightCoords, state, state.yRot, state.xRot);
        pose.popPose();
    }
}
