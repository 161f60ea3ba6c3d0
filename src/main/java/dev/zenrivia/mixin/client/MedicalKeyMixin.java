/*
 * Adds four keys to the options' key mapping array when Options is constructed, so they sit
 * alongside the vanilla keys.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.client.ClientRifle;
import dev.zenrivia.client.MedicalGuide;

import java.util.Arrays;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Options;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Appends the medical guide and rifle keys to the vanilla key mappings. */
@Mixin(Options.class)
abstract class MedicalKeyMixin {
    @Shadow
    public KeyMapping[] keyMappings;

    /**
     * Runs at constructor return, after vanilla has filled keyMappings.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void zenriVia$key(CallbackInfo callback) {
        // The array grows by exactly four slots, and the four assignments fill the new tail in a
        // fixed order. Adding a key means changing the count and every offset together.
        keyMappings = Arrays.copyOf(keyMappings, keyMappings.length + 4);
        keyMappings[keyMappings.length - 4] = MedicalGuide.KEY;
        keyMappings[keyMappings.length - 3] = ClientRifle.RELOAD;
        keyMappings[keyMappings.length - 2] = ClientRifle.INSPECT;
        keyMappings[keyMappings.length - 1] = ClientRifle.ASSEMBLE;
    }
}
