// Stand-in for Minecraft: net.minecraft.client.particle.SpriteSet, only the members this mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface SpriteSet {
    SpriteSet EMPTY = (age, lifetime) -> null;
    TextureAtlasSprite get(int age, int lifetime);
}
