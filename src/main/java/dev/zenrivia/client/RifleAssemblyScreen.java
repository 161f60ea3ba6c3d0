/*
 * Shows a centred 360 by 240 panel for fitting rifle parts, with every action sent through
 * ClientRifle. There are 36 inventory buttons that request an install from their slot, three
 * buttons that request removal of the stock, barrel or scope, and a done button that closes.
 * Dragging in the preview area adjusts a yaw and a clamped pitch, both exposed in degrees. Each
 * frame the screen closes itself once the rifle is no longer held, then draws the panel, the held
 * item and the inventory.
 */
package dev.zenrivia.client;

import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.gameplay.RifleRuntime;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

/** Assembly screen for attaching and removing rifle parts. */
public final class RifleAssemblyScreen extends Screen {
    private float yaw = 0.8F;
    private float pitch = -0.2F;
    private int left;
    private int top;

    public RifleAssemblyScreen() {
        super(Component.translatable("screen.the_seasons.rifle"));
    }

    @Override
    public boolean isPauseScreen() {
        // The game keeps running while this screen is open.
        return false;
    }

    @Override
    protected void init() {
        left = (this.width - 360) / 2;
        top = (this.height - 240) / 2;
        for (int i = 0; i < 36; i++) {
            int slot = i;
            // Buttons are laid out in nine columns 36 apart and rows 22 apart, so slot 10 lands in
            // column 1, row 1.
            addRenderableWidget(Button.builder(Component.empty(), button -> ClientRifle.send(RifleRuntime.INSTALL, slot))
                    .bounds(left + 18 + i % 9 * 36, top + 130 + i / 9 * 22, 32, 20).build());
        }
        int index = 0;
        for (int part : new int[]{RifleState.STOCK, RifleState.BARREL, RifleState.SCOPE}) {
            addRenderableWidget(Button.builder(Component.translatable("rifle.the_seasons.remove",
                            Component.translatable("item.the_seasons." + (part == RifleState.STOCK ? "rifle_stock" :
                                    part == RifleState.BARREL ? "rifle_barrel" : "rifle_scope"))),
                            button -> ClientRifle.send(RifleRuntime.REMOVE, part))
                    .bounds(left + 8 + index++ * 116, top + 105, 112, 20).build());
        }
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> onClose())
                .bounds(left + 130, top + 220, 100, 20).build());
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent event, double dx, double dy) {
        // Only left-button drags above the button area, with y below top+102, rotate the preview.
        // Yaw is unbounded, while pitch stays within ±1.4 radians.
        if (event.button() == 0 && event.y() < top + 102) {
            yaw += (float) dx * 0.02F;
            pitch = Math.clamp(pitch + (float) dy * 0.02F, -1.4F, 1.4F);
            return true;
        }
        return super.mouseDragged(event, dx, dy);
    }

    public float previewYaw() {
        // Stored in radians and exposed in degrees, so a yaw of 0.8 gives about 45.8.
        return yaw * 180.0F / (float) Math.PI;
    }

    public float previewPitch() {
        return pitch * 180.0F / (float) Math.PI;
    }

    private void preview(GuiGraphicsExtractor g, RifleState state) {
        // Render the held item directly.
        g.item(minecraft.player.getMainHandItem(), left + 172, top + 54, 150515);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // This check runs before any drawing, so losing the rifle closes the screen on the next
        // frame.
        if (!ClientRifle.held()) {
            onClose();
            return;
        }
        g.fill(left, top, left + 360, top + 244, 0xFF202825);
        g.fill(left + 6, top + 20, left + 354, top + 102, 0xFF131A18);
        super.extractRenderState(g, mouseX, mouseY, partial);
        g.text(font, this.title, left + 10, top + 6, 0xFFE7E0CA, false);
        preview(g, RifleItems.state(minecraft.player.getMainHandItem()));
        for (int i = 0; i < 36; i++) {
            ItemStack stack = minecraft.player.getInventory().getItem(i);
            // Each icon sits 8 pixels right of and 2 below its button's corner, which centres a
            // 16-pixel item in the 32 by 20 button.
            int x = left + 26 + i % 9 * 36;
            int y = top + 132 + i / 9 * 22;
            if (!stack.isEmpty()) g.item(stack, x, y);
        }
        if (mouseY >= top + 130 && mouseY < top + 218 && mouseX >= left + 18 && mouseX < left + 342) {
            // Gaps between buttons still map to a slot. For example, a mouse at left+90, top+160
            // gives 30/22 = 1 row and 72/36 = 2 columns, which is slot 11.
            int slot = (mouseY - top - 130) / 22 * 9 + (mouseX - left - 18) / 36;
            if (slot >= 0 && slot < 36) {
                ItemStack stack = minecraft.player.getInventory().getItem(slot);
                if (!stack.isEmpty()) g.text(font, stack.getHoverName(), left + 10, top + 246, 0xFFE7E0CA, true);
            }
        }
    }
}
