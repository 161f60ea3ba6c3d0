/*
 * Shows a non-pausing guide that lists every DiseaseKind as a button on the left and details for
 * the selected one on the right. What appears depends on DiseaseHud.discovered and
 * DiseaseHud.cured: undiscovered kinds get "???" names, an icon from the unknown/ folder and
 * generic text, while uncured kinds keep their treatment item and cure text hidden. init lays out
 * a 360x236 panel centred on screen, with one button per kind that changes selected, plus a Done
 * button. extractRenderState redraws the frame, the widgets, the icons and the selected kind's
 * text every frame.
 */
package dev.zenrivia.client;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.gameplay.DiseaseKind;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public final class MedicalGuideScreen extends Screen {
    /**
     * COLD is selected first, and the choice lives only as long as this screen instance.
     */
    private DiseaseKind selected = DiseaseKind.COLD;
    private int x;
    private int y;

    public MedicalGuideScreen() {
        super(Component.translatable("screen.the_seasons.medical_guide"));
    }

    @Override
    protected void init() {
        // The panel origin is recomputed on each init, such as after a resize; a 427-wide screen
        // gives x = 33.
        x = (width - 360) / 2;
        y = (height - 236) / 2;
        for (DiseaseKind kind : DiseaseKind.values()) {
            // Rows are 16 pixels apart from the ordinal, which lines each button up with its icon
            // drawn at y + 27 + ordinal * 16.
            int row = kind.ordinal();
            boolean known = (DiseaseHud.discovered & kind.mask) != 0;
            MutableComponent name = Component.translatable("disease.the_seasons." + kind.id);
            GuideButton button = new GuideButton(x + 25, y + 24 + row * 16, 126, 15,
                    known ? name : Component.literal("???"), b -> selected = kind);
            // The tooltip carries the full label, because GuideButton may truncate the visible
            // text.
            button.setTooltip(Tooltip.create(button.getMessage()));
            addRenderableWidget(button);
        }
        addRenderableWidget(new GuideButton(x + 130, y + 210, 100, 20, Component.translatable("gui.done"), b -> onClose()));
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
        // The border, panel and list/detail divider are filled before super so the buttons draw on
        // top of them.
        g.fill(x - 3, y - 3, x + 363, y + 239, 0xFF3E493F);
        g.fill(x, y, x + 360, y + 236, 0xFFE2DFCF);
        g.fill(x + 158, y + 20, x + 159, y + 202, 0xFFB0B5A7);
        super.extractRenderState(g, mouseX, mouseY, partial);

        g.text(font, title, width / 2 - font.width(title) / 2, y + 8, 0xFF2B3831, false);
        for (DiseaseKind kind : DiseaseKind.values()) {
            String icon = (DiseaseHud.discovered & kind.mask) != 0
                    ? kind.id
                    : "unknown/" + kind.id;
            g.blit(RenderPipelines.GUI_TEXTURED,
                    ZenriVia.id("textures/gui/illness/" + icon + ".png"),
                    x + 9, y + 27 + kind.ordinal() * 16, 0, 0, 10, 10, 8, 8);
        }

        boolean known = (DiseaseHud.discovered & selected.mask) != 0;
        boolean cured = (DiseaseHud.cured & selected.mask) != 0;
        // The category line is shown even for undiscovered kinds: HEAT is temperature, COLD, FLU
        // and CORPSE are viral, and every other kind is an allergy.
        String category = switch (selected) {
            case HEAT -> "temperature";
            case COLD, FLU, CORPSE -> "viral";
            default -> "allergy";
        };
        g.text(font, Component.translatable("guide.the_seasons." + category), x + 170, y + 26, 0xFF68765D, false);

        int lineY = y + 43;
        Component text = known ? Component.translatable("disease.the_seasons." + selected.id)
                : Component.translatable("guide.the_seasons.unknown");
        // Text wraps at 178 pixels with 11-pixel lines, so a longer description pushes the hint
        // lower, with a 10-pixel gap between them.
        for (FormattedCharSequence line : font.split(text, 178)) {
            g.text(font, line, x + 170, lineY, 0xFF29362C, false);
            lineY += 11;
        }
        lineY += 10;
        text = known ? Component.translatable("guide.the_seasons." + selected.id + ".hint")
                : Component.translatable("guide.the_seasons.discover");
        for (FormattedCharSequence line : font.split(text, 178)) {
            g.text(font, line, x + 170, lineY, 0xFF46523F, false);
            lineY += 11;
        }

        // A 20x20 slot frame around a 16x16 well, holding the treatment item only once the disease
        // is cured and a "?" before that.
        g.fill(x + 170, y + 128, x + 190, y + 148, 0xFF838B78);
        g.fill(x + 172, y + 130, x + 188, y + 146, 0xFFC4C7B6);
        if (cured) g.item(treatment(selected), x + 172, y + 130);
        else g.text(font, "?", x + 178, y + 134, 0xFF68705F, false);

        // The cure text starts at a fixed y + 155, however far the text above reached.
        lineY = y + 155;
        text = Component.translatable(cured ? "guide.the_seasons." + selected.id + ".cure"
                : "guide.the_seasons.treatment_locked");
        for (FormattedCharSequence line : font.split(text, 178)) {
            g.text(font, line, x + 170, lineY, 0xFF46523F, false);
            lineY += 11;
        }
    }

    /**
     * A switch expression over the enum with no default, so the compiler demands a case here for
     * every DiseaseKind.
     */
    private static ItemStack treatment(DiseaseKind kind) {
        return new ItemStack(switch (kind) {
            case COLD -> NovemberContent.TEA.get();
            case FLU -> NovemberContent.HERBAL.get();
            // These three kinds all show a plain potion item.
            case HEAT, MILK, CORPSE -> Items.POTION;
            case FLOWERS -> SeasonContent.ALOE_HONEY_SOUP.get();
            case HONEY, FRUIT -> SeasonContent.ALOE_DANDELION_SOUP.get();
            case MUSHROOMS, INSECTS -> NovemberContent.MINT_DECOCTION.get();
            case WOOL -> NovemberContent.BERRY_TEA.get();
        });
    }

    @Override
    public boolean isPauseScreen() { return false; }

    /**
     * An inner class so it can use the enclosing screen's font.
     */
    private final class GuideButton extends Button {
        GuideButton(int x, int y, int width, int height, Component message, OnPress press) {
            super(x, y, width, height, message, press,  DEFAULT_NARRATION);
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor g, int mouseX, int mouseY, float partial) {
            extractDefaultSprite(g);
            // The label is clipped to the button width minus 6, centred horizontally and
            // vertically for an 8-pixel line, and turns grey when the button is inactive.
            String label = font.plainSubstrByWidth(getMessage().getString(), getWidth() - 6);
            g.text(font, label, getX() + (getWidth() - font.width(label)) / 2, getY() + (getHeight() - 8) / 2,
                    active ? 0xFFFFFFFF : 0xFFA0A0A0, false);
        }
    }
}
