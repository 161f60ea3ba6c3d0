// Stand-in for Minecraft: net.minecraft.server.commands.WeatherCommand, only the members this mod uses.
package net.minecraft.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.TimeArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;

public class WeatherCommand {
    private static final int DEFAULT_TIME = -1;
    /**
     * The game samples the random duration from the level's own random source; this stub keeps a
     * separate static one.
     */
    private static final RandomSource RANDOM = RandomSource.create();

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.literal("weather").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("clear").executes(ctx -> setClear(ctx.getSource(), DEFAULT_TIME))
                        .then(Commands.argument("duration", TimeArgument.time(1)).executes(ctx -> setClear(ctx.getSource(), duration(ctx)))))
                .then(Commands.literal("rain").executes(ctx -> setRain(ctx.getSource(), DEFAULT_TIME))
                        .then(Commands.argument("duration", TimeArgument.time(1)).executes(ctx -> setRain(ctx.getSource(), duration(ctx)))))
                .then(Commands.literal("thunder").executes(ctx -> setThunder(ctx.getSource(), DEFAULT_TIME))
                        .then(Commands.argument("duration", TimeArgument.time(1)).executes(ctx -> setThunder(ctx.getSource(), duration(ctx))))));
    }

    private static int duration(CommandContext<CommandSourceStack> ctx) { return ctx.getArgument("duration", Integer.class); }
    private static int orRandom(int time, int min, int max) { return time == DEFAULT_TIME ? min + RANDOM.nextInt(max - min + 1) : time; }

    private static int setClear(CommandSourceStack source, int time) {
        int duration = orRandom(time, 12000, 180000);
        source.getLevel().setWeatherParameters(duration, 0, false, false);
        source.sendSuccess(() -> Component.translatableWithFallback("commands.weather.set.clear", "Set the weather to clear"), true);
        return duration;
    }

    private static int setRain(CommandSourceStack source, int time) {
        int duration = orRandom(time, 12000, 24000);
        source.getLevel().setWeatherParameters(0, duration, true, false);
        source.sendSuccess(() -> Component.translatableWithFallback("commands.weather.set.rain", "Set the weather to rain"), true);
        return duration;
    }

    private static int setThunder(CommandSourceStack source, int time) {
        int duration = orRandom(time, 3600, 15600);
        source.getLevel().setWeatherParameters(0, duration, true, true);
        source.sendSuccess(() -> Component.translatableWithFallback("commands.weather.set.thunder", "Set the weather to rain & thunder"), true);
        return duration;
    }
}
