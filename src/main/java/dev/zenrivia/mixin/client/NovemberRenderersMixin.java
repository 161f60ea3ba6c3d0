/*
 * Adds renderers for six November entity types to the map vanilla builds in createEntityRenderers.
 * The returned map is copied, the new entries are inserted, and the copy is returned in its place.
 * The winter creeper, yeti and frostbite use dedicated renderer classes. The winter bear reuses
 * the polar bear renderer with its own texture, and the ice shard and ice ball draw as thrown
 * items.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.client.FrostbiteRenderer;
import dev.zenrivia.client.WinterCreeperRenderer;
import dev.zenrivia.client.YetiRenderer;
import dev.zenrivia.entity.NovemberEntities;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.PolarBearRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.state.PolarBearRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Renders November content with dedicated models or vanilla item renderers. */
@Mixin(EntityRenderers.class)
abstract class NovemberRenderersMixin {
    /** Adds renderers for the November entity types to the vanilla renderer map. */
    @Inject(method = "createEntityRenderers", at = @At("RETURN"), cancellable = true)
    private static void zenriVia$renderers(
            EntityRendererProvider.Context context,
            CallbackInfoReturnable<Map<EntityType<?>, EntityRenderer<?, ?>>> callback) {
        // Copying into a HashMap lets entries be added without relying on the returned map being
        // mutable; put overwrites any entry already present for the same type.
        HashMap<EntityType<?>, EntityRenderer<?, ?>> renderers =
                new HashMap<EntityType<?>, EntityRenderer<?, ?>>(callback.getReturnValue());
        renderers.put(NovemberEntities.WINTER_CREEPER.get(), new WinterCreeperRenderer(context));
        // The ice shard draws as its item at 1.5 times the scale, while the ice ball below uses
        // the one-argument constructor's defaults.
        renderers.put(
                NovemberEntities.ICE_SHARD.get(),
                new ThrownItemRenderer(context, 1.5F, false));
        renderers.put(NovemberEntities.YETI.get(), new YetiRenderer(context));
        // This anonymous subclass changes only the texture, keeping the polar bear model and
        // animation, so every winter bear state gets the same texture.
        renderers.put(
                NovemberEntities.WINTER_BEAR.get(),
                new PolarBearRenderer(context) {
                    @Override
                    public Identifier getTextureLocation(PolarBearRenderState state) {
                        return ZenriVia.id("textures/entity/winter_bear.png");
                    }
                });
        renderers.put(NovemberEntities.FROSTBITE.get(), new FrostbiteRenderer(context));
        renderers.put(
                NovemberEntities.ICE_BALL.get(),
                new ThrownItemRenderer(context));
        // The copy with the added entries becomes the method's result.
        callback.setReturnValue(renderers);
    }

}
