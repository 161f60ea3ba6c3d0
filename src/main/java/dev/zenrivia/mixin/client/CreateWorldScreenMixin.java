package dev.zenrivia.mixin.client;

import dev.zenrivia.calendar.WorldStartSelection;
import dev.zenrivia.client.WorldCreationSeasonChoice;

import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Hands the starting season picked on the game tab to the world being created, or drops it when the screen is left. */
@Mixin(CreateWorldScreen.class)
abstract class CreateWorldScreenMixin {
    @Inject(method = "onCreate", at = @At("HEAD"))
    private void zenriVia$prepareSeason(CallbackInfo callback) {
        WorldCreationSeasonChoice.prepare((CreateWorldScreen) (Object) this);
    }

    @Inject(method = "popScreen", at = @At("HEAD"))
    private void zenriVia$discardSeason(CallbackInfo callback) {
        WorldStartSelection.discard();
    }
}
