// Stand-in for Minecraft: net.minecraft.client.renderer.Sheets, only the members this mod uses.
package net.minecraft.client.renderer;

import net.minecraft.client.resources.model.sprite.SpriteId;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public final class Sheets {
    public static final Identifier BANNER_SHEET = Identifier.withDefaultNamespace("textures/atlas/banner_patterns.png");
    private Sheets() { }
    /**
     * Ignores the pattern; Minecraft gives each pattern its own sprite.
     */
    public static SpriteId getBannerSprite(Holder<?> pattern) { return new SpriteId(BANNER_SHEET, Identifier.withDefaultNamespace("entity/banner/base")); }
}
