/*
 * Registers the /ill and /seasons command trees on a Brigadier dispatcher and implements their
 * handlers. WindCommands is registered first; its "seasons sandstorm" branch is merged by
 * Brigadier into the same "seasons" node registered here. /ill edits the caller's saved disease
 * bitmasks, and /seasons reports the date and integrations. Game-master-only branches of /seasons
 * reload config, move the calendar or start and stop a blizzard. Each handler returns 1 on success
 * or 0 after sending a failure message.
 */
package dev.zenrivia.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import dev.zenrivia.calendar.Month;
import dev.zenrivia.calendar.SeasonCalendar;
import dev.zenrivia.calendar.SeasonSnapshot;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.gameplay.DiseaseData;
import dev.zenrivia.gameplay.DiseaseKind;
import dev.zenrivia.gameplay.DiseaseManager;
import dev.zenrivia.gameplay.SeasonController;
import dev.zenrivia.gameplay.SeasonalMobRules;
import dev.zenrivia.network.SeasonNetwork;

import java.util.Arrays;
import java.util.Locale;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class SeasonsCommand {
    private SeasonsCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        WindCommands.register(dispatcher);
        // The whole /ill tree needs game-master permission and always acts on the source's own
        // player, so running it from the console throws through getPlayerOrException.
        dispatcher.register(Commands.literal("ill").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                .then(Commands.literal("set").then(Commands.argument("disease", StringArgumentType.word())
                        .suggests((ctx, builder) -> {
                            // Suggests each disease id; setIllness then matches the typed name
                            // case-insensitively.
                            for (DiseaseKind kind : DiseaseKind.values())
                                builder.suggest(kind.id);
                            return builder.buildFuture();
                        }).executes(ctx -> setIllness(ctx.getSource(), StringArgumentType.getString(ctx, "disease")))))
                .then(Commands.literal("clear").executes(ctx -> {
                    ServerPlayer player = ctx.getSource().getPlayerOrException();
                    DiseaseManager.cureMask(player, DiseaseKind.ALL);
                    return 1;
                })));
        // Bare /seasons runs the same report as /seasons status. Status and integrations have no
        // permission check, while reload, blizzard and set need game-master level. Blizzard
        // without an argument lasts 300 seconds, and an explicit duration is limited to 1 to
        // 86,400 seconds. The month is one word, and the day defaults to 1.
        dispatcher.register(Commands.literal("seasons")
                .executes(ctx -> status(ctx.getSource()))
                .then(Commands.literal("status").executes(ctx -> status(ctx.getSource())))
                .then(Commands.literal("integrations").executes(ctx -> integrations(ctx.getSource())))
                .then(Commands.literal("reload").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> reload(ctx.getSource())))
                .then(Commands.literal("blizzard").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .executes(ctx -> triggerBlizzard(ctx.getSource(), 300))
                        .then(Commands.literal("stop").executes(ctx -> stopBlizzard(ctx.getSource())))
                        .then(Commands.argument("seconds", IntegerArgumentType.integer(1, 86_400))
                                .executes(ctx -> triggerBlizzard(ctx.getSource(), IntegerArgumentType.getInteger(ctx, "seconds")))))
                .then(Commands.literal("set").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.argument("month", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    Arrays.stream(Month.values())
                                            .forEach(month -> builder.suggest(month.name().toLowerCase(Locale.ROOT)));
                                    return builder.buildFuture();
                                })
                                .executes(ctx -> setMonth(ctx.getSource(), StringArgumentType.getString(ctx, "month"), 1))
                                .then(Commands.argument("day", IntegerArgumentType.integer(1, 365))
                                        .executes(ctx -> setMonth(ctx.getSource(),
                                                StringArgumentType.getString(ctx, "month"),
                                                IntegerArgumentType.getInteger(ctx, "day")))))));
    }

    /**
     * Finds the disease by id ignoring case, then ORs its bit into both the active and discovered
     * masks, so illnesses already present are kept. The saved data is marked dirty so the change
     * is persisted, and reconnect runs for the player only after the state is edited. An unknown
     * name sends a failure and returns 0.
     */
    private static int setIllness(CommandSourceStack source, String name) throws CommandSyntaxException {
        for (DiseaseKind kind : DiseaseKind.values()) {
            if (kind.id.equalsIgnoreCase(name)) {
                ServerPlayer player = source.getPlayerOrException();
                DiseaseData data = DiseaseData.get(source.getServer());
                DiseaseData.State state = data.player(player.getUUID());
                state.illnesses |= kind.mask;
                state.discovered |= kind.mask;
                data.setDirty();
                DiseaseManager.reconnect(player);
                source.sendSuccess(() -> Component.literal("+ " + kind.id), false);
                return 1;
            }
        }
        source.sendFailure(Component.literal("Unknown disease: " + name));
        return 0;
    }

    private static int status(CommandSourceStack source) {
        SeasonSnapshot season = SeasonCalendar.current(source.getServer());
        // false keeps the report to the caller only; the arguments are season name, day of season,
        // month name, day of month and year, in that order.
        source.sendSuccess(() -> Component.translatable("command.the_seasons.status",
                Component.translatable(season.season().translationKey()), season.dayOfSeason(),
                Component.translatable(season.month().translationKey()), season.dayOfMonth(), season.year()), false);
        return 1;
    }

    private static int integrations(CommandSourceStack source) {
        // Crow ids are joined with commas, giving an empty string when none are registered.
        source.sendSuccess(() -> Component.translatable("command.the_seasons.integrations",
                SeasonalMobRules.isAlexLoaded(), SeasonalMobRules.isNekomaLoaded(),
                String.join(", ", SeasonalMobRules.registeredCrowIds())), false);
        return 1;
    }

    private static int reload(CommandSourceStack source) {
        // Config is reloaded before broadcasting, so anything the broadcast reads from config sees
        // the new values; true on sendSuccess also informs other operators.
        SeasonsConfig.load();
        SeasonNetwork.broadcast(source.getServer());
        source.sendSuccess(() -> Component.translatable("command.the_seasons.reloaded"), true);
        return 1;
    }

    /**
     * The day argument allows up to 365 but is checked here against the configured length of the
     * chosen month. For example, with a 30-day month, day 31 fails with a message naming 30. A
     * name Month.parse rejects comes back as the null fallback and fails. The calendar changes and
     * is broadcast only after both checks pass.
     */
    private static int setMonth(CommandSourceStack source, String name, int day) {
        Month month = Month.parse(name, null);
        if (month == null) {
            source.sendFailure(Component.translatable("command.the_seasons.invalid_month", name));
            return 0;
        }
        if (day > SeasonsConfig.INSTANCE.monthLength(month)) {
            source.sendFailure(Component.translatable("command.the_seasons.invalid_day", SeasonsConfig.INSTANCE.monthLength(month)));
            return 0;
        }
        SeasonCalendar.setMonth(source.getServer(), month, day);
        SeasonNetwork.broadcast(source.getServer());
        source.sendSuccess(() -> Component.translatable("command.the_seasons.changed",
                Component.translatable(month.translationKey()), day), true);
        return 1;
    }

    private static int triggerBlizzard(CommandSourceStack source, int seconds) {
        // Converts seconds to game ticks at 20 per second; the largest allowed 86,400 seconds
        // gives 1,728,000 ticks, well within int range.
        SeasonController.triggerBlizzard(source.getServer(), seconds * 20);
        source.sendSuccess(() -> Component.translatable("command.the_seasons.blizzard_started", seconds), true);
        return 1;
    }

    private static int stopBlizzard(CommandSourceStack source) {
        SeasonController.stopBlizzard(source.getServer());
        source.sendSuccess(() -> Component.translatable("command.the_seasons.blizzard_stopped"), true);
        return 1;
    }
}
