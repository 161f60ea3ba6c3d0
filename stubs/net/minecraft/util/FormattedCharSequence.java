// Stand-in for Minecraft: net.minecraft.util.FormattedCharSequence, only the members this mod uses.
package net.minecraft.util;

@FunctionalInterface
public interface FormattedCharSequence {
    FormattedCharSequence EMPTY = () -> "";
    String text();
    static FormattedCharSequence forward(String text) { return () -> text; }
}
