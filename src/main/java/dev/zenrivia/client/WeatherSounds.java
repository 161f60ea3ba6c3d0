/*
 * Keeps four looping weather sounds playing around the listener: wind, strong wind, sandstorm and
 * snowstorm. Each loop's own tick eases its volume toward a target chosen from the config, the
 * client storm flags and shelter. The static tick recreates a loop that is missing or stopped, or
 * one the sound manager reports inactive; that last case is rate-limited through RETRY. When there
 * is no level or player, every loop is stopped and the retry times are cleared.
 */
package dev.zenrivia.client;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.entity.NovemberSounds;
import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.gameplay.WeatherAcoustics;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

/** Looping wind and storm sounds played around the player. */
public final class WeatherSounds {
    /**
     * Indexed by kind: 0 is wind, 1 strong wind, 2 sandstorm and 3 snowstorm. RETRY holds the game
     * tick before which an inactive loop is not restarted.
     */
    private static final Loop[] LOOPS = new Loop[4];
    private static final long[] RETRY = new long[4];

    private WeatherSounds() {
    }

    public static void tick(Minecraft client) {
        if (client.level == null || client.player == null) {
            for (int i = 0; i < LOOPS.length; i++) {
                if (LOOPS[i] != null) {
                    client.getSoundManager().stop(LOOPS[i]);
                }
                LOOPS[i] = null;
                RETRY[i] = 0;
            }
            return;
        }
        long now = client.level.getGameTime();
        for (int i = 0; i < LOOPS.length; i++) {
            if (LOOPS[i] == null || LOOPS[i].isStopped()
                    || now >= RETRY[i] && !client.getSoundManager().isActive(LOOPS[i])) {
                LOOPS[i] = new Loop(i);
                // The loop is ticked once before play, so it starts at its first eased volume
                // rather than at the constructor's zero.
                LOOPS[i].tick();
                client.getSoundManager().play(LOOPS[i]);
                RETRY[i] = now + 20; // restart an inactive loop at most once a second
            }
        }
    }

    private static final class Loop extends AbstractTickableSoundInstance {
        private final int kind;

        Loop(int kind) {
            super(switch (kind) {
                        case 1 -> NovemberSounds.WIND_STRONG.get();
                        case 2 -> NovemberSounds.SANDSTORM.get();
                        case 3 -> NovemberSounds.SNOWSTORM.get();
                        default -> NovemberSounds.WIND.get();
                    }, SoundSource.WEATHER, RandomSource.create());
            this.kind = kind;
            // Because the sound is relative with no attenuation, it plays at the listener at the
            // same loudness wherever the player is. It starts at volume 0 and fades in.
            this.looping = true;
            this.relative = true;
            this.attenuation = Attenuation.NONE;
            this.volume = 0;
        }

        @Override
        public boolean canStartSilent() {
            return true;
        }

        @Override
        public void tick() {
            Minecraft client = Minecraft.getInstance();
            // Stopping here marks the loop as stopped, so the static tick replaces it once a world
            // is back.
            if (client.level == null || client.player == null) {
                stop();
                return;
            }
            SeasonsConfig config = SeasonsConfig.INSTANCE;
            float target = 0;
            if (config.seasonsEnabled) {
                float shelter = WeatherAcoustics.wind(client.level,
                        BlockPos.containing(client.player.getEyePosition()));
                boolean snow = SeasonalVisuals.snowstorm();
                boolean sand = SeasonalVisuals.sandstorm();
                if (kind == 2 && sand && config.sandstormSoundsEnabled) {
                    target = 0.28F;
                }
                if (kind == 3 && snow && config.snowstormSoundsEnabled) {
                    target = 0.35F * SnowWeather.strength(client.level, client.player.blockPosition());
                }
                // The wind loops play only when no storm is active. Kind 1 targets 0.27 when
                // strength is at least 75% of blizzardWindStrength, and kind 0 targets 0.2 below
                // that. The comparison reads (kind == 1) == strong, so at most one of the two is
                // audible.
                if (kind < 2 && !sand && !snow && config.windEnabled && config.windSoundsEnabled) {
                    float strength = ClientWindHandler.strength();
                    boolean strong = strength >= config.blizzardWindStrength * 0.75;
                    if (strength > 0 && kind == 1 == strong) {
                        target = strong ? 0.27F : 0.2F;
                    }
                }
                // The shelter factor from WeatherAcoustics scales every target, including the
                // storm ones.
                target *= shelter;
            }
            // Each tick closes 8% of the remaining gap; from 0 toward 0.2 the volume is 0.016
            // after one tick.
            volume += (target - volume) * 0.08F;
        }
    }
}
