/*
 * Skips each mob's server AI step when WinterMobRules.enabled rejects its entity type, keyed by
 * the registry id string such as "minecraft:zombie" and checked against the current config on
 * every step.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.WinterMobRules;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Mob;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stops navigation and skips the AI step of mobs the config disables.
 */
@Mixin(Mob.class)
abstract class WinterMobConfigMixin {

    @Inject(method = "serverAiStep", at = @At("HEAD"), cancellable = true)
    private void zenriVia$mobConfig(CallbackInfo ci) {
        var mob = (Mob) (Object) this;
        if (!WinterMobRules.enabled(
            BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString(),
            SeasonsConfig.INSTANCE
        )) {
            // Clears any current path first, so cancelling serverAiStep, which runs goals and
            // navigation, leaves no stale path to resume later.
            mob.getNavigation().stop();
            ci.cancel();
        }
    }
}
