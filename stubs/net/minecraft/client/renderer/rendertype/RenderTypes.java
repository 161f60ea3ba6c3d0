// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderTypes, only the members this mod uses.
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
    private RenderTypes() { }
    /**
     * Each call builds a fresh record with only a name and texture, unlike Minecraft's full render
     * types.
     */
    public static RenderType entityCutout(Identifier texture) { return new RenderType("entity_cutout", texture); }
    public static RenderType entityTranslucent(Identifier texture) { return new RenderType("entity_translucent", texture); }
    public static RenderType bannerPattern(Identifier texture) { return new RenderType("banner_pattern", texture); }
    public static RenderType beaconBeam(Identifier texture, boolean translucent) { return new RenderType(translucent ? "beacon_beam_translucent" : "beacon_beam", texture); }
}
