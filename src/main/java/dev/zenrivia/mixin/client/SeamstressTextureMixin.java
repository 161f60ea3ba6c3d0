/*
 * Swaps the profession texture of seamstress villagers for a biome-specific texture in this mod's
 * namespace. The HEAD hook on submit reads the render state and stores a biome name in an instance
 * field, or null for any other villager. The redirect on getIdentifier then reads that field later
 * in the same submit call. The two hooks therefore depend on that order for each render state, and
 * the field is reset at the start of every call.
 */
package dev.zenrivia.mixin.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.SeasonContent;

import java.util.Optional;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.npc.villager.VillagerType;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Render-path only: swap the seamstress' profession texture per villager biome type. */
@Mixin(VillagerProfessionLayer.class)
abstract class SeamstressTextureMixin {
    /**
     * Scratch value for the current submit call: null means the normal texture path, otherwise one
     * of desert, savanna, snow, taiga or plains.
     */
    @Unique private String zenriVia$biome;

    @Inject(method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;FF)V", at = @At("HEAD"))
    private void zenriVia$biome(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight,
                                  LivingEntityRenderState state, float yRot, float xRot, CallbackInfo ci) {
        // Reset first so a seamstress rendered earlier does not carry its biome into the next
        // entity.
        zenriVia$biome = null;
        if (!(state instanceof VillagerDataHolderRenderState villager)
                || villager.getVillagerData() == null
                || !villager.getVillagerData().profession().is(SeasonContent.SEAMSTRESS_KEY)) {
            return;
        }
        // Villager types without a dedicated seamstress texture fall back to plains.
        Optional<ResourceKey<VillagerType>> type = villager.getVillagerData().type().unwrapKey();
        // A type with no registry key counts as plains; a path such as swamp also ends up as
        // plains through the switch's default.
        String biome = type.isPresent() ? type.get().identifier().getPath() : "plains";
        zenriVia$biome = switch (biome) { case "desert", "savanna", "snow", "taiga" -> biome; default -> "plains"; };
    }

    /**
     * This replaces every getIdentifier call inside submit, so it has to rebuild the usual path
     * itself for the cases it does not change.
     */
    @Redirect(
            method = "submit(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/SubmitNodeCollector;ILnet/minecraft/client/renderer/entity/state/LivingEntityRenderState;FF)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/renderer/entity/layers/VillagerProfessionLayer;getIdentifier(Ljava/lang/String;Lnet/minecraft/core/Holder;)Lnet/minecraft/resources/Identifier;")
    )
    private Identifier zenriVia$texture(VillagerProfessionLayer<?, ?> layer, String type, Holder<?> registryElement) {
        // Only the "profession" lookup is swapped; other type strings keep their usual textures
        // even for a seamstress.
        if (type.equals("profession") && zenriVia$biome != null) {
            // For a taiga seamstress this is "textures/entity/villager/seamstress_taiga.png" under
            // ZenriVia.id.
            return ZenriVia.id("textures/entity/villager/seamstress_" + zenriVia$biome + ".png");
        }
        // Build the usual texture path for every other layer.
        return registryElement.unwrapKey()
                .map(key -> key.identifier().withPath(path -> "textures/entity/villager/" + type + "/" + path + ".png"))
                .orElse(Identifier.withDefaultNamespace("textures/entity/villager/type/plains.png"));
    }
}
