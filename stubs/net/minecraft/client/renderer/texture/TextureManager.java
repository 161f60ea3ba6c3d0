// Stand-in for Minecraft: net.minecraft.client.renderer.texture.TextureManager, only the members this mod uses.
package net.minecraft.client.renderer.texture;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.Identifier;

public class TextureManager {
    private final Map<Identifier, AbstractTexture> textures = new HashMap<>();
    /**
     * An unknown id gives null here. The game instead loads and registers a texture for it.
     */
    public AbstractTexture getTexture(Identifier id) { return textures.get(id); }
    public void register(Identifier id, AbstractTexture texture) { AbstractTexture old = textures.put(id, texture); if (old != null && old != texture) old.close(); }
    public void release(Identifier id) { AbstractTexture old = textures.remove(id); if (old != null) old.close(); }
}
