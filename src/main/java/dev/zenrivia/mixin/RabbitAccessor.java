/*
 * Invoker interface that lets callers set a Rabbit's variant through Rabbit's own setVariant.
 */
package dev.zenrivia.mixin;

import net.minecraft.world.entity.animal.rabbit.Rabbit;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/** Exposes Rabbit.setVariant(Variant). */
@Mixin(Rabbit.class)
public interface RabbitAccessor {
    @Invoker("setVariant")
    void zenriVia$setVariant(Rabbit.Variant variant);
}
