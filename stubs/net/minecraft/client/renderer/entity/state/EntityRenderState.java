// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.EntityRenderState, only the members this mod uses.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.EntityType;

public class EntityRenderState {
    public EntityType<?> entityType;
    public double x, y, z;
    public float ageInTicks;
    public float boundingBoxWidth, boundingBoxHeight;
    public boolean isInvisible;
    public int lightCoords = 15728880;
}
