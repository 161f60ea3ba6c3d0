/*
 * Registers the game-master-only /weather tree (snowfall, snowstorm, wind and sandstorm) and a
 * /seasons sandstorm alias, passing durations and levels to SnowWeather and WindWeather. Wind can
 * also take a direction typed as free text. That text is normalised and turned into an angle,
 * either relative to where the command source faces or fixed to a compass point.
 * SeasonsCommand.register calls register here first, so the seasons literal below merges with the
 * one it registers next.
 */
package dev.zenrivia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;

import dev.zenrivia.gameplay.SnowWeather;
import dev.zenrivia.gameplay.WindWeather;

import java.util.List;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** Weather and wind commands. */
public final class WindCommands {

    /**
     * These names are offered as tab completions. angle also accepts further spellings that are
     * not suggested, such as "diagonal_left", "diagonal_right" and several Russian variants.
     */
    private static final List<String> DIRECTIONS = List.of(
            "forward", "back", "left", "right", "forward_left", "forward_right", "back_left", "back_right",
            "вперёд", "назад", "влево", "вправо", "вперёд_влево", "вперёд_вправо",
            "north", "south", "east", "west", "north_east", "north_west", "south_east", "south_west");

    /**
     * Thrown by angle for any name it does not recognise; the normalised text is shown in the
     * message.
     */
    private static final DynamicCommandExceptionType UNKNOWN =
            new DynamicCommandExceptionType(value -> Component.translatable("command.the_seasons.wind_direction_invalid", value));

    private WindCommands() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // One permission check on the weather literal covers every branch below it. Snowfall
        // covers all biomes unless followed by "not all biomes", and snowstorm and sandstorm
        // default to 300 seconds. Wind defaults to level 1, and each stop branch calls the same
        // handler with 0 seconds.
        dispatcher.register(
                Commands.literal("weather")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("snowfall")
                                .executes(ctx -> SnowWeather.snowfall(ctx.getSource(), true))
                                .then(Commands.literal("not").then(Commands.literal("all")
                                        .then(Commands.literal("biomes")
                                                .executes(ctx -> SnowWeather.snowfall(ctx.getSource(), false))))))
                        .then(Commands.literal("snowstorm")
                                .executes(ctx -> SnowWeather.command(ctx.getSource(), 300))
                                .then(Commands.literal("stop")
                                        .executes(ctx -> SnowWeather.command(ctx.getSource(), 0)))
                                .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 86_400))
                                        .executes(ctx -> SnowWeather.command(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "seconds")))))
                        .then(Commands.literal("wind")
                                .executes(ctx -> WindWeather.command(ctx.getSource(), 1))
                                .then(Commands.argument("level", IntegerArgumentType.integer(0, 2))
                                        .executes(ctx -> WindWeather.command(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "level")))
                                        .then(direction())))
                        .then(Commands.literal("sandstorm")
                                .executes(ctx -> WindWeather.storm(ctx.getSource(), 300))
                                .then(Commands.literal("stop")
                                        .executes(ctx -> WindWeather.storm(ctx.getSource(), 0)))
                                .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 86_400))
                                        .executes(ctx -> WindWeather.storm(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "seconds"))))));

        // Repeats /weather sandstorm under /seasons with the same defaults and limits. The
        // permission check sits on the sandstorm node rather than on seasons, so other seasons
        // subcommands keep their own requirements.
        dispatcher.register(
                Commands.literal("seasons")
                        .then(Commands.literal("sandstorm").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                                .executes(ctx -> WindWeather.storm(ctx.getSource(), 300))
                                .then(Commands.literal("stop")
                                        .executes(ctx -> WindWeather.storm(ctx.getSource(), 0)))
                                .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 86_400))
                                        .executes(ctx -> WindWeather.storm(ctx.getSource(),
                                                IntegerArgumentType.getInteger(ctx, "seconds"))))));
    }

    /**
     * Attached as a child of the level argument, which is why the handler can read "level". A
     * greedy string takes the rest of the input, so "forward left" and "forward-left" both
     * normalise to forward_left before lookup.
     */
    private static RequiredArgumentBuilder<CommandSourceStack, String> direction() {
        return Commands.argument("direction", StringArgumentType.greedyString())
                .suggests((ctx, builder) -> {
                    DIRECTIONS.forEach(builder::suggest);
                    return builder.buildFuture();
                })
                .executes(ctx -> {
                    String name = StringArgumentType.getString(ctx, "direction")
                            .toLowerCase(Locale.ROOT).replace(' ', '_').replace('-', '_');
                    float angle = angle(ctx.getSource(), name);
                    return WindWeather.command(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "level"), angle);
                });
    }

    private static float angle(CommandSourceStack source, String name) throws CommandSyntaxException {
        // Rotation y is the yaw in degrees, and adding a quarter turn puts it on the same angles
        // as the compass cases below, where east is 0 and south is π/2. For example, yaw 0 faces
        // south and gives π/2, the same as "south", while yaw 90 faces west and gives π. Relative
        // results are offsets from this value and are not wrapped into any range.
        double facing = Math.toRadians(source.getRotation().y) + Math.PI / 2.0D;
        return (float) switch (name) {
            case "forward", "вперёд", "вперед" -> facing;
            case "back", "назад" -> facing + Math.PI;
            // With yaw 0 (facing south, π/2), left gives 0, which is east, as expected when facing
            // south.
            case "left", "влево", "лево" -> facing - Math.PI / 2.0D;
            case "right", "вправо", "право" -> facing + Math.PI / 2.0D;
            // Front diagonals are an eighth of a turn either side of facing; back diagonals below
            // are three eighths.
            case "forward_left", "diagonal_left", "по_диагонали_влево", "вперёд_влево", "вперед_влево" -> facing - Math.PI / 4.0D;
            case "forward_right", "diagonal_right", "по_диагонали_вправо", "вперёд_вправо", "вперед_вправо" -> facing + Math.PI / 4.0D;
            case "back_left", "назад_влево" -> facing - Math.PI * 0.75D;
            case "back_right", "назад_вправо" -> facing + Math.PI * 0.75D;
            case "north", "север" -> -Math.PI / 2.0D;
            case "south", "юг" -> Math.PI / 2.0D;
            case "east", "восток" -> 0.0D;
            case "west", "запад" -> Math.PI;
            case "north_east", "северо_восток" -> -Math.PI / 4.0D;
            case "north_west", "северо_запад" -> -Math.PI * 0.75D;
            case "south_east", "юго_восток" -> Math.PI / 4.0D;
            case "south_west", "юго_запад" -> Math.PI * 0.75D;
            default -> throw UNKNOWN.create(name);
        };
    }
}
