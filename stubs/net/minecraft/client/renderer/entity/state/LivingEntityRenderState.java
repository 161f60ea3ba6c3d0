// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.LivingEntityRenderState, only the members this mod uses.
package net.minecraft.client.renderer.entity.state;

import net.minecraft.world.entity.Pose;

public class LivingEntityRenderState extends EntityRenderState {
    public float bodyRot, yRot, xRot;
    public float deathTime;
    public float walkAnimationPos, walkAnimationSpeed;
    public float scale = 1.0F;
    public boolean isBaby;
    public Pose pose = Pose.STANDING;
}
