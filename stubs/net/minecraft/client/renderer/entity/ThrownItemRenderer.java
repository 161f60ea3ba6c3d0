// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ThrownItemRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.world.entity.Entity;

public class ThrownItemRenderer<T extends Entity> extends EntityRenderer<T, EntityRenderState> {
    private final float scale;
    private final boolean fullBright;
    public ThrownItemRenderer(EntityRendererProvider.Context context, float scale, boolean fullBright) { super(context); this.scale = scale; this.fullBright = fullBright; }
    public ThrownItemRenderer(EntityRendererProvider.Context context) { this(context, 1.0F, false); }
    public float scale() { return scale; }
    public boolean fullBright() { return fullBright; }
    /**
     * A plain state with no item, so nothing is drawn; Minecraft renders the thrown item.
     */
    @Override public EntityRenderState createRenderState() { return new EntityRenderState(); }
}
