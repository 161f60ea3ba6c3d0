package dev.zenrivia.gameplay;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.zenrivia.calendar.SeasonSavedData;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.network.SeasonNetwork;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

/**
 * Wind and sandstorms. The wind itself (intensity 0..2, remaining ticks and angle) lives in
 * SeasonSavedData; its strength is measured against blizzardWindStrength, so wind of level 2 and
 * a full blizzard count as strong (at least 0.75 of it) on the client, and level 1 as a breeze. A
 * sandstorm is rain falling on a desert.
 */
public final class WindWeather {
    /** Length of a wind set by command: 300 s, as for the other weather commands. */
    private static final int COMMAND_TICKS = 6000;
    /** Rain state of the overworld on the previous tick, so the end of the rain can be seen. */
    private static boolean raining;

    private WindWeather() {}

    /**
     * Keeps the wind's current direction.
     */
    public static int command(CommandSourceStack source, int level) {
        return command(source, level, SeasonSavedData.get(source.getServer()).windAngle());
    }

    /**
     * Level 0 calms the wind. The angle is snapped to the eight compass directions by the saved
     * data, and the reply names the snapped direction.
     */
    public static int command(CommandSourceStack source, int level, float angle) {
        SeasonSavedData data = SeasonSavedData.get(source.getServer());
        data.startWind(level, level == 0 ? 0 : COMMAND_TICKS, angle);
        SeasonNetwork.broadcast(source.getServer());
        if (level == 0) {
            source.sendSuccess(() -> Component.translatable("command.the_seasons.wind_stopped"), true);
        } else {
            // Same sectors as the compass readout: 0 east, 2 south, 4 west, 6 north.
            int direction = Math.floorMod(Math.round(data.windAngle() / ((float) Math.PI / 4)), 8);
            source.sendSuccess(() -> Component.translatable("command.the_seasons.wind", level,
                    Component.translatable("direction.the_seasons." + direction)), true);
        }
        return 1;
    }

    /**
     * Starts rain for the given seconds with a strong wind from a random compass direction, which
     * is a sandstorm wherever it falls on a desert. Zero clears the weather and the wind.
     */
    public static int storm(CommandSourceStack source, int seconds) throws CommandSyntaxException {
        MinecraftServer server = source.getServer();
        if (seconds == 0) {
            server.getCommands().getDispatcher().execute("weather clear", source);
            clear(source);
            source.sendSuccess(() -> Component.translatable("command.the_seasons.sandstorm_stopped"), true);
            return 1;
        }
        server.getCommands().getDispatcher().execute("weather rain " + seconds + "s", source);
        SeasonSavedData.get(server).startWind(2, seconds * 20, server.overworld().getRandom().nextInt(8) * (float) Math.PI / 4.0F);
        SeasonNetwork.broadcast(server);
        source.sendSuccess(() -> Component.translatable("command.the_seasons.sandstorm_started", seconds), true);
        return 1;
    }

    /**
     * The wind came with the rain and ends with it, also when the rain stops early, for example
     * because everyone slept through it. A wind set in clear weather is left alone.
     */
    public static void tick(MinecraftServer server) {
        boolean now = server.overworld().isRaining();
        if (raining && !now) {
            SeasonSavedData data = SeasonSavedData.get(server);
            if (data.windIntensity() > 0) data.startWind(0, 0, data.windAngle());
        }
        raining = now;
    }

    public static float strength(ServerPlayer player) {
        return strength(player.level(), player.blockPosition());
    }

    /**
     * The stronger of the wind and the blizzard at pos, in blizzardWindStrength units: level 1
     * gives 0.4 of it, level 2 gives 0.8, a blizzard its own strength. Zero with seasons off,
     * outside the overworld and on the client, which gets the value in the Wind payload.
     */
    private static float strength(Level level, BlockPos pos) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        if (!config.seasonsEnabled || !(level instanceof ServerLevel server) || !level.dimension().equals(Level.OVERWORLD)) {
            return 0.0F;
        }
        float wind = config.windEnabled ? SeasonSavedData.get(server.getServer()).windIntensity() * 0.4F : 0.0F;
        return (float) config.blizzardWindStrength * Math.max(wind, SnowWeather.strength(level, pos));
    }

    /**
     * Works on both sides: the client reads its own level's rain.
     */
    public static boolean sandstorm(Level level, BlockPos pos) {
        SeasonsConfig config = SeasonsConfig.INSTANCE;
        return config.seasonsEnabled && config.sandstormsEnabled && level.dimension().equals(Level.OVERWORLD)
                && level.isRaining() && desert(level, pos);
    }

    public static boolean desert(Level level, BlockPos pos) {
        return level.getBiome(pos).is(Identifier.withDefaultNamespace("desert"));
    }

    /**
     * Called by /weather clear.
     */
    public static void clear(CommandSourceStack source) {
        SeasonSavedData data = SeasonSavedData.get(source.getServer());
        data.startWind(0, 0, data.windAngle());
        SeasonNetwork.broadcast(source.getServer());
    }

    /**
     * Carries a projectile in flight under open sky along the wind, half the wind's strength per
     * tick. Projectiles at rest (stuck or lying) stay put.
     */
    public static void projectile(Projectile projectile) {
        Level level = projectile.level();
        BlockPos pos = projectile.blockPosition();
        float strength = strength(level, pos);
        if (strength <= 0.0F || projectile.getDeltaMovement().lengthSqr() < 0.01D || !level.canSeeSky(pos)) {
            return;
        }
        float angle = SeasonSavedData.get(level.getServer()).windAngle();
        projectile.setDeltaMovement(projectile.getDeltaMovement().add(Math.cos(angle) * strength * 0.5D, 0.0D, Math.sin(angle) * strength * 0.5D));
    }
}
