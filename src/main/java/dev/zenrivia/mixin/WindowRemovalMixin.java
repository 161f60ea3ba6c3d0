/*
 * Forwards every setBlocksDirty call on a server level, with the position and its old and new
 * block states, to WindowWeather.removed, which decides whether a window went away. It runs at
 * HEAD and never cancels.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.WindowWeather;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Reports server-side block changes so removed windows can be cleared. */
@Mixin(Level.class)
abstract class WindowRemovalMixin {

    @Inject(method = "setBlocksDirty", at = @At("HEAD"))
    private void zenriVia$clearRemovedWindow(
        BlockPos pos,
        BlockState oldState,
        BlockState newState,
        CallbackInfo ci
    ) {
        // Level serves both sides, so the cast through Object lets the mixin test the runtime
        // type; client levels are ignored.
        if ((Object) this instanceof ServerLevel level) {
            WindowWeather.removed(level, pos, oldState, newState);
        }
    }
}
