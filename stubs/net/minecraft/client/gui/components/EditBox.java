// Stand-in for Minecraft: net.minecraft.client.gui.components.EditBox, only the members this mod uses.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private String value = "";
    private int maxLength = 32;
    private Consumer<String> responder;
    public EditBox(Font font, int x, int y, int width, int height, Component message) { super(x, y, width, height, message); }
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; if (value.length() > maxLength) setValue(value); }
    public String getValue() { return value; }
    /**
     * Draws only the raw text, whereas Minecraft's box also draws its frame and cursor.
     */
    @Override protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) { graphics.text(net.minecraft.client.Minecraft.getInstance().font, value, getX(), getY(), -1, true); }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }
}
