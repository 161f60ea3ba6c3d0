/*
 * Renders the Yeti by copying per-frame animation data into a YetiRenderState. Clips are read once
 * per renderer from a JSON resource. Each Yeti gets its own animation controller in a weak map, so
 * controller state persists across frames without outliving the entity. Each frame,
 * extractRenderState asks that controller for a frame and stores its name, time and pose on the
 * state.
 */
package dev.zenrivia.client;

import com.google.gson.JsonParser;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.entity.Yeti;
import dev.zenrivia.gameplay.YetiAnimations;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

public final class YetiRenderer extends MobRenderer<Yeti, YetiRenderState, YetiModel> {
    /**
     * Weak keys let a controller be dropped once its Yeti is no longer referenced elsewhere.
     */
    private final Map<Yeti, YetiAnimations.Controller> controllers = new WeakHashMap<>();
    private final YetiAnimations animations = readAnimations();

    /**
     * Loads the Yeti animation clips from the resource manager; a missing or unreadable
     * file fails renderer construction.
     */
    private static YetiAnimations readAnimations() {
        try {
            Minecraft minecraft = Minecraft.getInstance();
            try (BufferedReader reader = minecraft.getResourceManager().getResourceOrThrow(ZenriVia.id("animations/yeti.animation.json")).openAsReader()) {
                return new YetiAnimations(JsonParser.parseReader(reader).getAsJsonObject());
            }
        } catch (IOException exception) {
            throw new IllegalStateException("Cannot load Yeti animations", exception);
        }
    }

    public YetiRenderer(EntityRendererProvider.Context context) {
        super(context, new YetiModel(), 1.1F);
    }

    @Override
    public YetiRenderState createRenderState() {
        return new YetiRenderState();
    }

    @Override
    public Identifier getTextureLocation(YetiRenderState state) {
        return ZenriVia.id("textures/entity/yeti.png");
    }

    @Override
    public void extractRenderState(Yeti yeti, YetiRenderState state, float partialTickTime) {
        state.buried = yeti.phase() == Yeti.BURIED;
        super.extractRenderState(yeti, state, partialTickTime);
        // This must come after the super call because the update below reads walkAnimationSpeed,
        // walkAnimationPos and deathTime, which that call fills in. A Yeti's controller is created
        // lazily on its first rendered frame.
        var controller = controllers.computeIfAbsent(yeti, ignored -> animations.new Controller());
        // Blend toward the running clip while moving; stronger when running to a sound.
        float runBlend = state.walkAnimationSpeed > 0.015f ? (yeti.runningToSound() ? 0.8f : 0.35f) : 0.0f;
        // Remaining hurt ticks, smoothed by the partial tick; 0 when the Yeti is not hurt.
        float hurtSeconds = yeti.hurtTime > 0 ? yeti.hurtTime - partialTickTime : 0.0f;
        // Phase age and tick count both get the partial tick added, so the controller sees smooth
        // fractional time between game ticks.
        YetiAnimations.Frame frame = controller.update(yeti.phase(), yeti.phaseAge() + partialTickTime,
                yeti.tickCount + partialTickTime, state.walkAnimationPos, runBlend, hurtSeconds, state.deathTime);
        state.animation = frame.animation();
        state.animationSeconds = frame.seconds();
        state.animationPose = frame.pose();
    }

    @Override
    protected float getShadowRadius(YetiRenderState state) {
        return state.buried ? 0.0f : super.getShadowRadius(state);
    }

    /**
     * Zero degrees disables the sideways tilt a living-entity renderer applies while the entity
     * dies.
     */
    protected float getFlipDegrees() {
        return 0.0f;
    }
}
