/*
 * Draws the sewing menu over the cartography table background. When the result slot holds a winter
 * item, it also shows that item worn by an armor stand that turns to follow the mouse. The stand
 * is created once and reused across frames, so its armor slots are cleared before each frame's
 * result is equipped.
 */
package dev.zenrivia.client;

import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.content.SewingMenu;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.equipment.Equippable;

public final class SewingScreen extends AbstractContainerScreen<SewingMenu> {
    private static final Identifier BACKGROUND = Identifier.withDefaultNamespace("textures/gui/container/cartography_table.png");
    private ArmorStand preview;

    public SewingScreen(SewingMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        titleLabelY -= 2;
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        graphics.blit(RenderPipelines.GUI_TEXTURED, BACKGROUND, leftPos, topPos, 0, 0, imageWidth, imageHeight, 256, 256);
        ItemStack result = menu.getSlot(2).getItem();
        // The armor stand needs a client level to be constructed, and nothing is previewed for
        // non-winter results.
        if (!SeasonContent.winter(result) || minecraft.level == null) return;
        if (preview == null) {
            preview = new ArmorStand(minecraft.level, 0, 0, 0);
            preview.setId(-10000);
            preview.setNoBasePlate(true);
        }
        // Clearing all four armor slots first keeps a piece from an earlier result from staying on
        // the stand after the result changes.
        for (EquipmentSlot slot : new EquipmentSlot[] {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
            preview.setItemSlot(slot, ItemStack.EMPTY);
        }
        Equippable equippable = result.get(DataComponents.EQUIPPABLE);
        // A result without an equippable component leaves the stand bare, and the copy keeps the
        // stand from sharing the slot's stack.
        if (equippable != null) preview.setItemSlot(equippable.slot(), result.copy());
        // The stand is drawn inside the box from (66, 12) to (133, 79) relative to the panel, at
        // scale 29.
        InventoryScreen.extractEntityInInventoryFollowsMouse(graphics, leftPos + 66, topPos + 12, leftPos + 133, topPos + 79, 29, 0.0625F, mouseX, mouseY, preview);
    }
}
