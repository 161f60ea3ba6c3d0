/*
 * Applies wind to projectiles.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.WindWeather;

import net.minecraft.world.entity.projectile.Projectile;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Projectile.class)
abstract class ProjectileWindMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void zenriVia$wind(CallbackInfo ci) {
        // Runs at the end of each tick, after the base tick has done its own work.
        WindWeather.projectile((Projectile)(Object)this);
    }
}
