// Stand-in for Minecraft: net.minecraft.commands.arguments.TimeArgument, only the members this mod uses.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.Dynamic2CommandExceptionType;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import java.util.Map;
import net.minecraft.network.chat.Component;

public class TimeArgument implements ArgumentType<Integer> {
    private static final SimpleCommandExceptionType INVALID_UNIT = new SimpleCommandExceptionType(Component.translatableWithFallback("argument.time.invalid_unit", "Invalid unit"));
    private static final Dynamic2CommandExceptionType TOO_LOW = new Dynamic2CommandExceptionType((found, min) ->
            Component.translatableWithFallback("argument.time.tick_count_too_low", "The tick count must not be less than %s, found %s", min, found));
    private static final Map<String, Integer> UNITS = Map.of("d", 24000, "s", 20, "t", 1, "", 1);
    private final int minimum;

    private TimeArgument(int minimum) { this.minimum = minimum; }

    public static TimeArgument time() { return new TimeArgument(0); }
    public static TimeArgument time(int minimum) { return new TimeArgument(minimum); }

    @Override
    public Integer parse(StringReader reader) throws CommandSyntaxException {
        float value = reader.readFloat();
        String unit = reader.readUnquotedString();
        Integer factor = UNITS.get(unit);
        if (factor == null) throw INVALID_UNIT.createWithContext(reader);
        int ticks = Math.round(value * factor);
        if (ticks < minimum) throw TOO_LOW.createWithContext(reader, ticks, minimum);
        return ticks;
    }
}
