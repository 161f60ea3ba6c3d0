/*
 * Adds a core mode to beacon block entities: 0 for none, 1 for icy and 2 for fiery, as set by
 * CorePaymentMixin. The mode is saved and loaded with the beacon's data. The mode and the vanilla
 * pyramid level are exposed through CoreBeacon, and every beacon tick is handed on to
 * CoreBeaconManager after the vanilla tick.
 */
package dev.zenrivia.mixin;

import dev.zenrivia.gameplay.CoreBeacon;
import dev.zenrivia.gameplay.CoreBeaconManager;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BeaconBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(BeaconBlockEntity.class)
abstract class CoreBeaconMixin implements CoreBeacon {
    @Unique private int zenriVia$coreMode;

    @Shadow private int levels;

    @Override public int zenriVia$core() { return zenriVia$coreMode; }
    /**
     * Clamps the mode to between 0 and 2, so 5 is stored as 2 and -1 as 0. Loading goes through
     * this setter, so saved values are clamped too.
     */
    @Override public void zenriVia$core(int mode) { zenriVia$coreMode = Math.max(0, Math.min(2, mode)); }
    @Override public int zenriVia$levels() { return levels; }

    /**
     * Beacons saved without the key load with mode 0.
     */
    @Inject(method = "loadAdditional", at = @At("TAIL"))
    private void zenriVia$load(ValueInput in, CallbackInfo ci) { zenriVia$core(in.getIntOr("the_seasons_core", 0)); }

    @Inject(method = "saveAdditional", at = @At("TAIL"))
    private void zenriVia$save(ValueOutput out, CallbackInfo ci) { out.putInt("the_seasons_core", zenriVia$coreMode); }

    @Inject(method = "tick", at = @At("TAIL"))
    private static void zenriVia$tick(Level level, BlockPos pos, BlockState state,
                                        BeaconBlockEntity blockEntity, CallbackInfo ci) {
        CoreBeaconManager.tick(level, pos, blockEntity);
    }
}
