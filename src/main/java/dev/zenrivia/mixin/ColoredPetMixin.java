/*
 * Adds a saved collar color integer to every tamable animal and exposes it through the
 * ColoredAnimal getter and setter overloads.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.content.ColoredAnimal;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(TamableAnimal.class)
abstract class ColoredPetMixin implements ColoredAnimal {
    @Unique
    private int zenriVia$collar = -1;

    @Override
    public int zenriVia$collar() {
        return zenriVia$collar;
    }

    @Override
    public void zenriVia$collar(int color) {
        zenriVia$collar = color;
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$save(ValueOutput output, CallbackInfo ci) {
        // Written on every save, including -1.
        output.putInt("the_seasons_collar", zenriVia$collar());
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void zenriVia$load(ValueInput input, CallbackInfo ci) {
        // A missing key falls back to -1, matching the field default, so pets saved without a
        // value read as unset.
        zenriVia$collar(input.getIntOr("the_seasons_collar", -1));
    }
}
