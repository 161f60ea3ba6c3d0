// Stand-in for Minecraft: net.minecraft.client.gui.screens.MenuScreens, only the members this mod uses.
package net.minecraft.client.gui.screens;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public final class MenuScreens {
    private static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();
    private MenuScreens() { }
    /**
     * A second registration for the same type silently replaces the first here, while Minecraft
     * throws on a duplicate.
     */
    public static <M extends AbstractContainerMenu, U extends Screen> void register(MenuType<? extends M> type, ScreenConstructor<M, U> factory) { SCREENS.put(type, factory); }
    @SuppressWarnings("unchecked")
    public static <M extends AbstractContainerMenu> Screen create(MenuType<?> type, M menu, Inventory inventory, Component title) {
        ScreenConstructor<M, ?> factory = (ScreenConstructor<M, ?>) SCREENS.get(type);
        // An unregistered type gives null here, while Minecraft logs a warning and opens nothing.
        return factory == null ? null : factory.create(menu, inventory, title);
    }
    /** What the client does on the open-screen packet: makes its own menu and opens the screen registered for the type. */
    public static void create(MenuType<?> type, Minecraft minecraft, int containerId, Component title) {
        Screen screen = create(type, type.create(containerId, minecraft.player.getInventory()), minecraft.player.getInventory(), title);
        if (screen != null) minecraft.setScreen(screen);
    }

    @FunctionalInterface
    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
