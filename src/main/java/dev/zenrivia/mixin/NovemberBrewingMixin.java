/*
 * Targets the brewing stand block entity but adds no members or hooks.
 */
package dev.zenrivia.mixin;

import net.minecraft.world.level.block.entity.BrewingStandBlockEntity;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(BrewingStandBlockEntity.class)
abstract class NovemberBrewingMixin {

}
