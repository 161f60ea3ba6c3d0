/*
 * Runs the mod's seasonal decoration on each chunk once vanilla biome decoration for that chunk
 * has finished, by injecting at the end of ChunkGenerator.applyBiomeDecoration.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.SeasonWorldgen;

import net.minecraft.world.level.StructureManager;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkGenerator;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ChunkGenerator.class)
abstract class AloeWorldgenMixin {
    @Inject(method = "applyBiomeDecoration", at = @At("TAIL"))
    private void zenriVia$aloe(WorldGenLevel level, ChunkAccess chunk, StructureManager structures, CallbackInfo ci) {
        // Only the level and chunk are passed on; structure access is not.
        SeasonWorldgen.decorate(level, chunk);
    }
}
