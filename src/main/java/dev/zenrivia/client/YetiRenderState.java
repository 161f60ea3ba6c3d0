package dev.zenrivia.client;

import dev.zenrivia.gameplay.YetiAnimations;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

public final class YetiRenderState extends LivingEntityRenderState {
    public String animation = "idle";
    public float animationSeconds;
    /**
     * True when the Yeti is in phase 10; the renderer then casts no shadow.
     */
    public boolean buried;
    /**
     * Populated by {@link YetiRenderer#extractRenderState} from the resolved animation frame.
     */
    public YetiAnimations.Pose animationPose;
}
