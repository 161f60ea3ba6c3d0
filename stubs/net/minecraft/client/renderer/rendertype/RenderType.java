// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderType, only the members this mod uses.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public record RenderType(String name, Identifier texture) {
}
