// Stand-in for Minecraft: net.minecraft.client.renderer.SubmitNodeCollector, only the members this mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.sprite.SpriteGetter;
import net.minecraft.client.resources.model.sprite.SpriteId;

/**
 * Every default here drops what is submitted and draws nothing, where Minecraft's collector queues
 * each submission to be drawn.
 */
public interface SubmitNodeCollector {
    default SubmitNodeCollector order(int order) { return this; }
    default <S> void submitModel(Model<? super S> model, S state, PoseStack pose, int light, int overlay, int color, SpriteId sprite, SpriteGetter sprites, int outline) { }
    default <S> void submitModel(Model<? super S> model, S state, PoseStack pose, RenderType renderType, int light, int overlay, int color, TextureAtlasSprite sprite, int outline) { }
    default void submitCustomGeometry(PoseStack pose, RenderType renderType, CustomGeometryRenderer renderer) { }

    @FunctionalInterface
    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
