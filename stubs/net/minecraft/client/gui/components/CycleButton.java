// Stand-in for Minecraft: net.minecraft.client.gui.components.CycleButton, only the members this mod uses.
package net.minecraft.client.gui.components;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class CycleButton<T> extends AbstractWidget {
    private final Component name;
    private final List<T> values;
    private final Function<T, Component> stringifier;
    private final OnValueChange<T> onValueChange;
    private T value;
    private CycleButton(int x, int y, int width, int height, Component name, List<T> values, T value, Function<T, Component> stringifier, OnValueChange<T> onValueChange) {
        super(x, y, width, height, Component.translatableWithFallback("options.generic_value", "%s: %s", name, stringifier.apply(value)));
        this.name = name; this.values = values; this.value = value; this.stringifier = stringifier; this.onValueChange = onValueChange;
    }
    public static <T> Builder<T> builder(Function<T, Component> stringifier, T initialValue) { return new Builder<>(stringifier, initialValue); }
    public static Builder<Boolean> onOffBuilder(boolean initialValue) {
        return new Builder<Boolean>(on -> Component.translatableWithFallback(on ? "options.on" : "options.off", on ? "ON" : "OFF"), initialValue).withValues(List.of(Boolean.TRUE, Boolean.FALSE));
    }
    public Component getName() { return name; }
    public T getValue() { return value; }
    public void setValue(T value) { this.value = value; setMessage(Component.translatableWithFallback("options.generic_value", "%s: %s", name, stringifier.apply(value))); }
    public void cycle(int delta) {
        int index = Math.max(0, values.indexOf(value));
        setValue(values.get(Math.floorMod(index + delta, values.size())));
        onValueChange.onValueChange(this, value);
    }
    @Override public void onClick(MouseButtonEvent event, boolean doubleClick) { cycle(event.button() == 1 ? -1 : 1); }

    @FunctionalInterface public interface OnValueChange<T> { void onValueChange(CycleButton<T> button, T value); }

    public static class Builder<T> {
        private final Function<T, Component> stringifier;
        private final T initialValue;
        private List<T> values = List.of();
        public Builder(Function<T, Component> stringifier, T initialValue) { this.stringifier = stringifier; this.initialValue = initialValue; }
        public Builder<T> withValues(Collection<T> values) { this.values = List.copyOf(values); return this; }
        @SafeVarargs public final Builder<T> withValues(T... values) { return withValues(Arrays.asList(values)); }
        public CycleButton<T> create(int x, int y, int width, int height, Component name, OnValueChange<T> onValueChange) {
            // With no values set, this stub cycles over the initial value alone, unlike Minecraft,
            // which throws when the value list is empty.
            return new CycleButton<>(x, y, width, height, name, values.isEmpty() ? List.of(initialValue) : values, initialValue, stringifier, onValueChange);
        }
    }
}
