/*
 * Stores the wind angle and strength and a rain flag reported by the server. Other client code
 * reads them through strength() and raining(): strength reads as zero when seasons are disabled,
 * and rain falls back to the level's own flag until the server reports. tick adds a horizontal
 * push to the local player's motion only when every condition holds.
 */
package dev.zenrivia.client;

import dev.zenrivia.config.SeasonsConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Client-side wind state.
 * Holds the current wind and weather and applies strong wind to player movement.
 */
public final class ClientWindHandler {

    private static float windAngle = 0;
    private static float windStrength = 0;
    /**
     * Null until the server reports weather, or after reset.
     */
    private static Boolean serverRaining;

    private ClientWindHandler() {}

    public static void setWind(float angle, float strength) {
        windAngle = angle;
        windStrength = strength;
    }

    public static void reset() {
        windAngle = 0;
        windStrength = 0;
        serverRaining = null;
    }

    public static void setWeather(boolean raining) {
        serverRaining = raining;
    }

    public static boolean raining(Level level) {
        return serverRaining == null ? level.isRaining() : serverRaining;
    }

    public static float angle() {
        return windAngle;
    }

    public static float strength() {
        return SeasonsConfig.INSTANCE.seasonsEnabled ? windStrength : 0F;
    }

    public static void tick(Minecraft client) {
        LocalPlayer player = client.player;
        // Nothing is pushed while paused, without a player or when there is no wind.
        if (player == null || client.isPaused() || windStrength <= 0) return;

        // Skip if not in Overworld or player has flying abilities (creative/spectator/flight)
        if (!player.level().dimension().equals(Level.OVERWORLD)) return;
        if (player.isSpectator() || player.isCreative()) return;
        var abilities = player.getAbilities();
        if (abilities.instabuild || abilities.flying) return;

        // Skip if player is indoors (no sky exposure)
        BlockPos playerPos = player.blockPosition();
        // Sky exposure is tested at the block above the player's feet.
        if (!player.level().canSeeSky(playerPos.above())) return;

        // Only near-blizzard wind pushes the player.
        if (!SeasonsConfig.INSTANCE.seasonsEnabled
                || windStrength < SeasonsConfig.INSTANCE.blizzardWindStrength * 0.75)
            return;

        // The push is 0.15 per unit of strength, split by cosine into X and sine into Z. Strength
        // 2 at angle 0 adds 0.3 to X motion each tick.
        double push = windStrength * 0.15;
        double windX = Math.cos(windAngle) * push;
        double windZ = Math.sin(windAngle) * push;

        Vec3 movement = player.getDeltaMovement();
        player.setDeltaMovement(movement.add(windX, 0, windZ));
    }
}
