// Stand-in for Minecraft: net.minecraft.client.gui.screens.worldselection.CreateWorldScreen, only the members this mod uses.
package net.minecraft.client.gui.screens.worldselection;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.tabs.GridLayoutTab;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class CreateWorldScreen extends Screen {
    private final Screen lastScreen;
    private final WorldCreationUiState uiState = new WorldCreationUiState();
    public CreateWorldScreen(Screen lastScreen) { super(Component.translatable("selectWorld.create")); this.lastScreen = lastScreen; }
    public WorldCreationUiState getUiState() { return uiState; }
    /** The game tab's widgets, then the buttons that create the world and that leave the screen. */
    @Override protected void init() {
        new GameTab().getLayout().children().forEach(this::addRenderableWidget);
        addRenderableWidget(Button.builder(Component.translatable("selectWorld.create"), button -> onCreate()).bounds(0, 200, 150, 20).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.cancel"), button -> popScreen()).bounds(160, 200, 150, 20).build());
    }
    /**
     * Does nothing in this stub, while Minecraft creates and enters the world.
     */
    private void onCreate() { }
    public void popScreen() { minecraft.gui.setScreen(lastScreen); }
    @Override public void onClose() { popScreen(); }

    /**
     * Holds no widgets here, so init adds only the two buttons, unlike Minecraft's game tab.
     */
    class GameTab extends GridLayoutTab {
        GameTab() { super(Component.translatable("createWorld.tab.game.title")); }
    }
}
