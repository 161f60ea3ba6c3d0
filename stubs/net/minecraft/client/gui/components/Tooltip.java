// Stand-in for Minecraft: net.minecraft.client.gui.components.Tooltip, only the members this mod uses.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Tooltip(Component message) {
    public static Tooltip create(Component message) { return new Tooltip(message); }
}
