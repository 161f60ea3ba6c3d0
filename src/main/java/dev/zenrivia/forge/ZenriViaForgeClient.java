/*
 * Hooks the mod's client side into Forge. It registers a factory for the mod's config screen, runs
 * ZenriViaClient.initialize, and adds two client-setup listeners that link menu types to their
 * screen constructors.
 */
package dev.zenrivia.forge;

import dev.zenrivia.client.SamovarScreen;
import dev.zenrivia.client.SeasonsConfigScreen;
import dev.zenrivia.client.SewingScreen;
import dev.zenrivia.client.ZenriViaClient;
import dev.zenrivia.content.NovemberContent;
import dev.zenrivia.content.SeasonContent;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class ZenriViaForgeClient {
    public static void initialize(FMLJavaModLoadingContext context) {
        // The factory uses only the parent screen and ignores the client argument.
        context.registerExtensionPoint(ConfigScreenHandler.ConfigScreenFactory.class,
                () -> new ConfigScreenHandler.ConfigScreenFactory((client, parent) -> new SeasonsConfigScreen(parent)));
        // The menu is looked up with get() only when the setup event fires. enqueueWork then runs
        // the registration on the main thread.
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(event -> event.enqueueWork(() -> MenuScreens.register(SeasonContent.SEWING_MENU.get(), SewingScreen::new)));
        ZenriViaClient.initialize();
        // This is a separate listener on the same bus, for the samovar menu.
        FMLClientSetupEvent.getBus(context.getModBusGroup()).addListener(event -> event.enqueueWork(() -> MenuScreens.register(NovemberContent.SAMOVAR_MENU.get(), SamovarScreen::new)));
    }
}
