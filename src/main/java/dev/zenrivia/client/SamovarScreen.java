/*
 * Draws the samovar container screen. The background switches between cup and bowl textures, cups
 * and bottles in the first four slots are drawn slightly offset, and progress and heat bars come
 * from the menu's values. The background choice starts from a timed hint measured from the
 * screen's first frame. Non-empty vessel slot 2 overrides that hint; if it is empty, output slot 3
 * decides.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SamovarMenu;
import dev.zenrivia.gameplay.NovemberUpdateRules;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class SamovarScreen extends AbstractContainerScreen<SamovarMenu> {
    /**
     * -1 marks "not yet opened"; the first background pass stores the level's game time here.
     */
    private long openedAt = -1;
    private boolean cupBackground;

    public SamovarScreen(SamovarMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        titleLabelY = 24;
        cupBackground = true;
    }

    @Override
    protected void extractSlot(GuiGraphicsExtractor g, Slot slot, int mouseX, int mouseY) {
        ItemStack stack = slot.getItem();
        boolean cup = stack.is(NovemberContent.CUP.get());
        boolean bottle = stack.is(Items.POTION) || stack.is(Items.GLASS_BOTTLE);
        // Only slots with index below 4 are nudged: cups 1 right and 4 up, potions and glass
        // bottles half a pixel up and left. Decorations stay at the normal slot position.
        if (slot.index < 4 && (cup || bottle)) {
            g.pose().pushMatrix();
            g.pose().translate(cup ? 1 : -0.5F, cup ? -4 : -0.5F);
            g.item(stack, slot.x, slot.y, slot.x + slot.y * imageWidth);
            g.pose().popMatrix();
            g.itemDecorations(font, stack, slot.x, slot.y);
        } else {
            super.extractSlot(g, slot, mouseX, mouseY);
        }
    }

    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        // The title is centred horizontally within the image width.
        g.text(font, title, (imageWidth - font.width(title)) / 2, titleLabelY, 0xFF404040, false);
        g.text(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY,
                0xFF404040, false);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor g, int mouseX, int mouseY, float delta) {
        super.extractBackground(g, mouseX, mouseY, delta);
        if (openedAt < 0) {
            openedAt = minecraft.level.getGameTime();
        }
        // Elapsed ticks since opening pick the hint; the slot contents checked below take
        // precedence.
        cupBackground = NovemberUpdateRules.cupHint(minecraft.level.getGameTime() - openedAt);
        ItemStack vessel = menu.getSlot(2).getItem();
        ItemStack output = menu.getSlot(3).getItem();
        if (!vessel.isEmpty()) {
            cupBackground = vessel.is(NovemberContent.CUP.get());
        } else if (!output.isEmpty()) {
            // With no vessel, any of the three teas in the output selects the cup texture, and any
            // other output selects the bowl.
            cupBackground = output.is(NovemberContent.TEA.get())
                    || output.is(NovemberContent.HONEY_TEA.get())
                    || output.is(NovemberContent.BERRY_TEA.get());
        }
        g.blit(RenderPipelines.GUI_TEXTURED, ZenriVia.id("textures/gui/container/samovar_"
                        + (cupBackground ? "cup" : "bowl") + ".png"),
                leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        // A 16×16 grey square is filled over the slot 1 area whenever it holds an item; slot 2
        // gets the same at its own position.
        if (menu.getSlot(1).hasItem()) {
            g.fill(leftPos + 40, topPos + 49, leftPos + 56, topPos + 65, 0xFF8B8B8B);
        }
        if (menu.getSlot(2).hasItem()) {
            g.fill(leftPos + 145, topPos + 5, leftPos + 161, topPos + 21, 0xFF8B8B8B);
        }
        // Percent progress becomes 0–22 pixels, rounded up: 50 gives 11, 1 gives 1, and anything
        // above 100 is capped at 22.
        int progress = Math.min(22, (menu.progress() * 22 + 99) / 100);
        int heat = menu.heat();
        if (progress > 0) {
            g.blit(RenderPipelines.GUI_TEXTURED,
                    ZenriVia.id("textures/gui/container/samovar_arrow.png"),
                    leftPos + 145, topPos + 24, 0, 0, 15, progress, 16, 32);
        }
        if (heat > 0) {
            // The flame grows upward from y 46 using texture rows ending at v 13: heat 5 draws
            // rows 8–12 at topPos + 41.
            g.blit(RenderPipelines.GUI_TEXTURED,
                    ZenriVia.id("textures/gui/container/samovar_fire.png"),
                    leftPos + 11, topPos + 46 - heat, 0, 13 - heat, 15, heat, 16, 32);
        }
    }
}
