/*
 * Keeps the client's copy of the player's illness, discovered and cured bitmasks, and draws one
 * icon per current illness near the bottom centre of the screen. set stores the masks, clipping
 * the illness bits to DiseaseKind.ALL, and reset clears all three. render reads the illness mask
 * every frame, and MedicalGuideScreen reads discovered and cured directly.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.gameplay.DiseaseKind;

import java.util.Arrays;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;

public final class DiseaseHud {
    /**
     * render pairs ICONS[i] with bit 1 << i, so the order of DiseaseKind.values() decides which
     * icon a given bit shows.
     */
    private static final String[] ICONS = Arrays.stream(DiseaseKind.values()).map(kind -> kind.id).toArray(String[]::new);
    private static int illnesses;
    public static int discovered;
    public static int cured;

    /**
     * The one-argument form marks every current illness as discovered and none as cured.
     */
    public static void set(int mask) { set(mask, mask, 0); }
    public static void set(int mask, int discoveredMask, int curedMask) {
        illnesses = mask & DiseaseKind.ALL;
        discovered = discoveredMask;
        cured = curedMask;
    }
    public static void reset() { discovered = cured = illnesses = 0; }
    public static int mask() { return illnesses; }

    public static void render(GuiGraphicsExtractor g) {
        Minecraft client = Minecraft.getInstance();
        if (client.player == null || client.gui.hud.isHidden() || client.player.isCreative() || client.player.isSpectator() || !SeasonsConfig.INSTANCE.seasonsEnabled) return;
        // Icons start 103 pixels left of centre and 39 above the bottom; a 427-wide screen gives x
        // = 213 - 103 = 110.
        int x = g.guiWidth() / 2 - 103;
        int y = g.guiHeight() - 39;
        if (SeasonsConfig.INSTANCE.antisepticHeartIconEnabled && client.player.hasEffect(NovemberContent.antisepticEffect())) {
            g.blit(RenderPipelines.GUI_TEXTURED, ZenriVia.id("textures/mob_effect/antiseptic.png"), x, y - 11, 0, 0, 9, 9, 18, 18, 18, 18);
        }
        // An empty mask draws the single 9-wide "healthy" icon instead of nothing.
        if (illnesses == 0) {
            draw(g, "healthy", x, y, 9);
            return;
        }
        for (int i = 0; i < ICONS.length; i++) {
            if ((illnesses & (1 << i)) == 0) continue;
            draw(g, ICONS[i], x, y, 8);
            // Each further illness steps 10 pixels left, and once x drops below 4 it wraps back to
            // the start column one row (10 pixels) higher.
            x -= 10;
            if (x < 4) {
                x = g.guiWidth() / 2 - 103;
                y -= 10;
            }
        }
    }

    /**
     * The 9-wide healthy icon samples a 16-wide texture; every other icon uses an 8x8 one.
     */
    private static void draw(GuiGraphicsExtractor g, String icon, int x, int y, int width) {
        g.blit(RenderPipelines.GUI_TEXTURED, ZenriVia.id("textures/gui/illness/" + icon + ".png"),
                x, y, 0, 0, width, 8, width == 9 ? 16 : 8, 8);
    }
}
