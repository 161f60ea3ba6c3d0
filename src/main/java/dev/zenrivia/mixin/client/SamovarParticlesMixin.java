/*
 * Hands each new ParticleResources instance to SamovarParticles.register once its constructor has
 * finished, so that registration runs after the built-in setup.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.SamovarParticles;

import net.minecraft.client.particle.ParticleResources;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ParticleResources.class)
abstract class SamovarParticlesMixin {
    @Inject(method = "<init>", at = @At("TAIL"))
    private void zenriVia$smoke(CallbackInfo ci) {
        SamovarParticles.register(this);
    }
}
