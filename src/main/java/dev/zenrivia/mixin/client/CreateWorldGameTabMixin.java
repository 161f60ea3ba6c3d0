/*
 * Appends a cycle button to the world creation game tab offering two starting months, labelled by
 * their season names. Each change is passed, together with the owning screen, to
 * WorldCreationSeasonChoice.select.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.client.WorldCreationSeasonChoice;

import java.util.List;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.tabs.GridLayoutTab;
import net.minecraft.client.gui.layouts.GridLayout;
import net.minecraft.client.gui.screens.worldselection.CreateWorldScreen;
import net.minecraft.network.chat.Component;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Adds a starting season choice to the game tab of the world creation screen. */
@Mixin(targets = "net.minecraft.client.gui.screens.worldselection.CreateWorldScreen$GameTab")
public abstract class CreateWorldGameTabMixin {
    /**
     * Runs at TAIL so the tab's grid layout already exists when the button is added.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void zenriVia$addStartingSeason(CreateWorldScreen screen, CallbackInfo ci) {
        // JUNE is the initial value and comes first in the cycle; the button is 210 by 20 and is
        // placed by the grid at row 5, column 0.
        CycleButton<Month> button = CycleButton.builder(month -> Component.translatable(month.season().translationKey()),
                        Month.JUNE)
                .withValues(List.of(Month.JUNE, Month.MARCH))
                .create(0, 0, 210, 20, Component.translatable("screen.the_seasons.starting_season"),
                        (b, value) -> WorldCreationSeasonChoice.select(screen, value));
        ((GridLayout) ((GridLayoutTab) (Object) this).getLayout()).addChild(button, 5, 0);
    }
}
