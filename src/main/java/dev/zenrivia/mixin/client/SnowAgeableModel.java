/*
 * Exposes class_4592's method_22946 and method_22948 as public calls. Each returns the Iterable of
 * class_630 parts that the target method builds, labelled head and body only by the accessor
 * names.
 */
package dev.zenrivia.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_4592;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Environment(EnvType.CLIENT)
@Mixin(class_4592.class)
public interface SnowAgeableModel {
    @Invoker("method_22946")
    Iterable<class_630> zenriVia$headParts();

    @Invoker("method_22948")
    Iterable<class_630> zenriVia$bodyParts();
}
