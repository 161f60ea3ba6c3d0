package dev.zenrivia.client;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;

import org.lwjgl.glfw.GLFW;

/** The key that opens the medical guide; MedicalKeyMixin adds it to the key settings. */
public final class MedicalGuide {
    public static final KeyMapping KEY = new KeyMapping(
            "key.the_seasons.medical_guide", GLFW.GLFW_KEY_H, KeyMapping.Category.GAMEPLAY);

    private MedicalGuide() {
    }

    public static void tick(Minecraft client) {
        // Opens only over the game, not over another screen, like the rifle assembly key.
        while (KEY.consumeClick()) if (client.gui.screen() == null) client.gui.setScreen(new MedicalGuideScreen());
    }
}
