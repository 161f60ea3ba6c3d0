// Stand-in for Minecraft: net.minecraft.client.renderer.texture.TextureAtlasSprite, only the members this mod uses.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

public record TextureAtlasSprite(Identifier atlasLocation, Identifier contents) {
}
