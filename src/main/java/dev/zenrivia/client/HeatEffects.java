/*
 * Drives a heat-haze overlay and a matching narrowing of the field of view on the client.
 * setTarget supplies a 0–1 target, and tick eases the shown value toward it, or toward at least
 * 0.64 while the player stands dry under open sky in active desert heat. The registered HUD
 * callback interpolates between the last two ticks to draw the haze, after first drawing the
 * seasonal, disease and rifle HUDs. reset zeroes all state, and tick calls it whenever no level or
 * player exists.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.gameplay.DesertHeat;
import dev.zenrivia.platform.ClientPlatform;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;

public final class HeatEffects {
    private static final Identifier HAZE = ZenriVia.id("textures/misc/heat_haze.png");
    private static float target;
    private static float shown;
    /**
     * The value shown at the end of the previous tick, used for partial-tick interpolation.
     */
    private static float previous;

    private HeatEffects() {}

    public static void initialize() {
        ClientPlatform.registerHud((graphics, delta) -> {
            SeasonalVisuals.render(graphics);
            DiseaseHud.render(graphics);
            ClientRifle.hud(graphics);
            float value = intensity(delta.getGameTimeDeltaPartialTick(false));
            // Below 0.01, or during any storm, the haze is skipped, but the HUD parts drawn above
            // still appear.
            if (value <= 0.01f || SeasonalVisuals.anyStorm()) return;
            // The alpha goes in the top byte and is combined with white; an intensity of 0.5 gives
            // 127 << 24.
            int alpha = (int) (Math.min(1, value) * 255) << 24;
            graphics.blit(RenderPipelines.GUI_TEXTURED, HAZE, 0, 0, 0, 0,
                    graphics.guiWidth(), graphics.guiHeight(), graphics.guiWidth(), graphics.guiHeight(),
                    0x00FFFFFF | alpha);
        });
    }

    public static void setTarget(float value) {
        target = Math.max(0, Math.min(1, value));
    }

    public static void reset() {
        target = shown = previous = 0;
    }

    public static void tick() {
        Minecraft client = Minecraft.getInstance();
        if (client.level == null || client.player == null) {
            reset();
            return;
        }
        previous = shown;
        BlockPos pos = client.player.blockPosition();
        boolean sun = !client.player.isInWater() && client.level.canSeeSky(pos.above())
                && DesertHeat.active(client.level, pos);
        float goal = sun ? Math.max(target, 0.64f) : target;
        // Each tick closes 8% of the gap, then snaps once within 0.002 so the value settles
        // exactly instead of creeping forever.
        shown += (goal - shown) * 0.08f;
        if (Math.abs(goal - shown) < 0.002f) shown = goal;
    }

    private static float intensity(float delta) {
        float value = previous + (shown - previous) * delta;
        // Values up to 0.35 give no haze, and above that they map linearly onto 0 to 0.75; shown 1
        // gives 0.75, while the desert floor of 0.64 gives about 0.33.
        return value <= 0.35f ? 0 : (value - 0.35f) / 0.65f * 0.75f;
    }

    /**
     * At full intensity 0.75 the field of view shrinks by 9%, and the result is further multiplied
     * by the rifle's own factor.
     */
    public static float fovModifier(float delta) { return (1 - intensity(delta) * 0.12f) * ClientRifle.fov(delta); }
}
