/*
 * Copies each living entity's snow data into its render state, then uses it to swap the texture
 * identifier chosen for that state. extractRenderState fills the fields added by
 * MobSnowStateMixin, and getRenderType reads them later. The texture choice therefore depends on
 * extraction having already run for the same state.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.MobSnowRenderState;
import dev.zenrivia.client.MobSnowTextures;
import dev.zenrivia.gameplay.SnowCovered;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Swaps in a snow-covered texture for entities that carry snow. */
@Mixin(LivingEntityRenderer.class)
abstract class MobSnowTextureMixin {
    /**
     * Runs at TAIL, after vanilla extraction. The cast relies on MobSnowStateMixin being applied
     * to LivingEntityRenderState.
     */
    @Inject(method = "extractRenderState", at = @At("TAIL"))
    private void zenriVia$snowState(
            LivingEntity entity, LivingEntityRenderState render, float partialTick, CallbackInfo callback) {
        MobSnowRenderState state = (MobSnowRenderState) render;
        state.zenriVia$snowType(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()).toString());
        // Entities that do not implement SnowCovered report coverage 0.
        state.zenriVia$snowCoverage(
                entity instanceof SnowCovered covered ? covered.zenriVia$snow() : 0);
        // Compares the skin model's enum name with "SLIM"; entities that are not client players
        // always get false.
        state.zenriVia$slimSkin(entity instanceof AbstractClientPlayer player
                && player.getSkin().model().name().equals("SLIM"));
    }

    /**
     * Replaces the first Identifier local that getRenderType stores with the result of
     * MobSnowTextures.texture. That result depends on the stored snow type, coverage, slim flag
     * and this renderer's model.
     */
    @ModifyVariable(method = "getRenderType", at = @At("STORE"), ordinal = 0)
    private Identifier zenriVia$snowTexture(
            Identifier base, LivingEntityRenderState render, boolean entityVisible, boolean translucent,
            boolean outlined) {
        MobSnowRenderState state = (MobSnowRenderState) render;
        LivingEntityRenderer<?, ?, ?> renderer = (LivingEntityRenderer<?, ?, ?>) (Object) this;
        return MobSnowTextures.texture(
                base, state.zenriVia$snowType(), state.zenriVia$snowCoverage(),
                state.zenriVia$slimSkin(), renderer.getModel());
    }
}
