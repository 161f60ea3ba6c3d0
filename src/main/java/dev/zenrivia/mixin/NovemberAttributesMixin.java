/*
 * Provides default attributes for entity types in the the_seasons namespace. Both hooks fill in
 * the answer only when the base lookup found nothing, and both take the attributes from
 * NovemberEntities.attributes, so getSupplier and hasSupplier stay in agreement.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.entity.NovemberEntities;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(DefaultAttributes.class)
abstract class NovemberAttributesMixin {
    @Inject(method = "getSupplier", at = @At("RETURN"), cancellable = true)
    private static void zenriVia$attributes(EntityType<? extends LivingEntity> type,
            CallbackInfoReturnable<AttributeSupplier> cir) {
        // A supplier that is already registered always wins, and this hook only fills a null
        // result.
        if (cir.getReturnValue() != null) return;
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        // Types with no registry key, or with a key in another namespace, keep the null result.
        if (id == null || !id.getNamespace().equals("the_seasons")) return;
        AttributeSupplier attributes = NovemberEntities.attributes(type);
        // If NovemberEntities has no attributes for the type, the result stays null.
        if (attributes != null) cir.setReturnValue(attributes);
    }

    @Inject(method = "hasSupplier", at = @At("RETURN"), cancellable = true)
    private static void zenriVia$has(EntityType<?> type, CallbackInfoReturnable<Boolean> cir) {
        // A true result is kept, and false becomes true only under the same conditions that let
        // getSupplier return a supplier.
        if (cir.getReturnValueZ()) return;
        Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        if (id != null && id.getNamespace().equals("the_seasons") && NovemberEntities.attributes(type) != null)
            cir.setReturnValue(true);
    }
}
