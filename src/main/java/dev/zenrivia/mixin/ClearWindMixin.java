/*
 * After the vanilla weather clear command has run and returned, also clears the mod's wind
 * weather, using the same command source.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.WindWeather;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.commands.WeatherCommand;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(WeatherCommand.class)
abstract class ClearWindMixin {
    @Inject(method = "setClear", at = @At("RETURN"))
    private static void zenriVia$clearWind(
            CommandSourceStack source,
            int duration,
            CallbackInfoReturnable<Integer> result
    ) {
        WindWeather.clear(source);
    }
}
