// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.EntityRenderState;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity, S extends EntityRenderState> {
    protected final EntityRendererProvider.Context context;
    protected float shadowRadius;
    protected EntityRenderer(EntityRendererProvider.Context context) { this.context = context; }
    public abstract S createRenderState();
    public final S createRenderState(T entity, float partialTick) { S state = createRenderState(); extractRenderState(entity, state, partialTick); return state; }
    public void extractRenderState(T entity, S state, float partialTick) {
        state.entityType = entity.getType();
        state.x = entity.getX(); state.y = entity.getY(); state.z = entity.getZ();
        state.ageInTicks = entity.tickCount + partialTick;
        state.isInvisible = entity.isInvisible();
    }
    protected float getShadowRadius(S state) { return shadowRadius; }
    /**
     * Draws nothing; Minecraft's base submit adds the name tag and leash when the state has them.
     */
    public void submit(S state, PoseStack pose, SubmitNodeCollector collector, CameraRenderState camera) { }
}
