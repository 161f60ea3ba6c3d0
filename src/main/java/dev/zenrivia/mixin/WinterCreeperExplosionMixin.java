/*
 * Wraps a creeper's explosion with winter effects: WinterCreeperEffects.stunBeforeBlast runs
 * first, then aftermath and launchShards run after the method ends.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.WinterCreeperEffects;

import net.minecraft.world.entity.monster.Creeper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Creeper.class)
abstract class WinterCreeperExplosionMixin {

    /**
     * HEAD runs before any vanilla explodeCreeper code.
     */
    @Inject(method = "explodeCreeper", at = @At("HEAD"))
    private void zenriVia$stun(CallbackInfo ci) {
        WinterCreeperEffects.stunBeforeBlast((Creeper) (Object) this);
    }

    /**
     * RETURN fires at each return point of explodeCreeper; aftermath always runs before
     * launchShards.
     */
    @Inject(method = "explodeCreeper", at = @At("RETURN"))
    private void zenriVia$aftermath(CallbackInfo ci) {
        var creeper = (Creeper) (Object) this;
        WinterCreeperEffects.aftermath(creeper);
        WinterCreeperEffects.launchShards(creeper);
    }
}
