// Stand-in for Minecraft: net.minecraft.client.input.MouseButtonEvent, only the members this mod uses.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
