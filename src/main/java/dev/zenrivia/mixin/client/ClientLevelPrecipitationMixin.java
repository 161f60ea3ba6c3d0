/*
 * Rewrites the precipitation type the client level reports for a position after vanilla has
 * computed it, so rendered rain and snow follow the client's season snapshot. When the snow
 * weather mode is 0 and there is no storm at the position, seasonal-climate biomes get a
 * per-column choice from SeasonalPrecipitationRules. In any other mode, or during a storm, the
 * SnowWeather result replaces the vanilla value. The vanilla value stays whenever snow is disabled
 * in config or the level has no snapshot.
 */
package dev.zenrivia.mixin.client;

import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.client.ClientSeasonState;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.SeasonBiomeRules;
import dev.zenrivia.gameplay.SeasonalPrecipitationRules;
import dev.zenrivia.gameplay.SnowWeather;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.biome.Biome;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Synchronises rendered precipitation with the client's seasonal calendar state. */
@Mixin(ClientLevel.class)
public abstract class ClientLevelPrecipitationMixin {
    /** Replaces the vanilla precipitation with a season-specific decision. */
    @Inject(method = "getPrecipitationAt", at = @At("RETURN"), cancellable = true)
    private void zenriVia$seasonalPrecipitation(BlockPos position, CallbackInfoReturnable<Biome.Precipitation> callback) {
        if (!SeasonsConfig.INSTANCE.snowEnabled) {
            return;
        }

        ClientLevel level = (ClientLevel) (Object) this;
        SeasonSnapshot snapshot = ClientSeasonState.snapshot(level);
        if (snapshot == null) {
            return;
        }

        Holder<Biome> biome = level.getBiome(position);
        // Computed from the vanilla value before branching, but only the final line uses it.
        Biome.Precipitation active = SnowWeather.precipitation(level, position, callback.getReturnValue());
        // Mode 0 with no storm at this position is the only path that consults the seasonal rules;
        // every other case falls through to the SnowWeather result.
        if (SnowWeather.mode(level) == 0 && !SnowWeather.storm(level, position)) {
            if (!SeasonBiomeRules.seasonalClimate(biome)) {
                return;
            }

            boolean naturallySnowy = callback.getReturnValue() == Biome.Precipitation.SNOW;
            // Any biome whose key namespace is not "minecraft" counts as a datapack biome; a biome
            // without a key counts as vanilla.
            boolean datapack = biome.unwrapKey()
                    .map(key -> !key.identifier().getNamespace().equals("minecraft"))
                    .orElse(false);
            // The same column gets the same input for a whole day. For example, X=2, Z=3 and day
            // 10 give 62 + 51 + 130 = 243; large coordinates wrap on int overflow.
            int stableColumn = position.getX() * 31 + position.getZ() * 17 + snapshot.dayOfYear() * 13;
            switch (SeasonalPrecipitationRules.resolve(snapshot, naturallySnowy, datapack, stableColumn)) {
                case RAIN -> callback.setReturnValue(SnowWeather.precipitation(level, position, Biome.Precipitation.RAIN));
                case SNOW -> callback.setReturnValue(Biome.Precipitation.SNOW);
                // Any other outcome keeps the vanilla return value.
                default -> {
                    return;
                }
            }
            return;
        }

        callback.setReturnValue(active);
    }
}
