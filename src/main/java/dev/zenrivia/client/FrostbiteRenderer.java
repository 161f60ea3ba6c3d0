/*
 * Renders the frostbite mob as a zombie with its own adult and baby textures plus an extra layer
 * drawn over the body. The layer owns a separate zombie model whose humanoid mesh is inflated by
 * 0.25, so the outer texture sits just outside the base skin. That layer is drawn on every submit,
 * using the same render state, pose and light as the base model.
 */
package dev.zenrivia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.ZenriVia;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.monster.zombie.ZombieModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;

public final class FrostbiteRenderer extends ZombieRenderer {
    public FrostbiteRenderer(EntityRendererProvider.Context context) {
        super(context);
        addLayer(new RenderLayer<>(this) {
            // Baked once per renderer from a 64x64 humanoid mesh with no vertical offset, then
            // reused for every frostbite drawn.
            private final ZombieModel<ZombieRenderState> outer = new ZombieModel<>(LayerDefinition.create(
                    HumanoidModel.createMesh(new CubeDeformation(0.25f), 0), 64, 64).bakeRoot());

            @Override
            public void submit(PoseStack pose, SubmitNodeCollector collector, int light, ZombieRenderState state, float yRot, float xRot) {
                // The -1 colour has every bit set, which means opaque white and therefore no tint.
                coloredCutoutModelCopyLayerRender(outer, ZenriVia.id("textures/entity/frostbite_outer_layer.png"),
                        pose, collector, light, state, -1, 1);
            }
        });
    }

    @Override
    public Identifier getTextureLocation(ZombieRenderState state) {
        // The baby flag in the render state alone picks between the two skins.
        return ZenriVia.id(state.isBaby ? "textures/entity/frostbite_baby.png" : "textures/entity/frostbite.png");
    }
}
