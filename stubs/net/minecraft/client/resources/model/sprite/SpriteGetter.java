// Stand-in for Minecraft: net.minecraft.client.resources.model.sprite.SpriteGetter, only the members this mod uses.
package net.minecraft.client.resources.model.sprite;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

@FunctionalInterface
public interface SpriteGetter {
    TextureAtlasSprite get(SpriteId sprite);
}
