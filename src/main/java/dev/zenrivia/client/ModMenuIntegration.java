/*
 * Gives ModMenu a factory that builds the mod's config screen on demand.
 */
package dev.zenrivia.client;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * ModMenu integration — exposes the in-game config screen.
 */
public final class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor must accept the parent screen that ModMenu passes in.
        return SeasonsConfigScreen::new;
    }
}
