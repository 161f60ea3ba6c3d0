/*
 * Startup entry point that runs each registration step in a fixed order, and helper that builds
 * identifiers in the mod's namespace.
 */
package dev.zenrivia;

import dev.zenrivia.config.SeasonsConfig;
import dev.zenrivia.content.SeasonContent;
import dev.zenrivia.item.ModItems;
import dev.zenrivia.network.SeasonNetwork;
import dev.zenrivia.platform.Platform;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ZenriVia {
   public static final String MOD_ID = "the_seasons";
   public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

   /**
    * Config loads first, since at least the closing log line reads SeasonsConfig.INSTANCE.
    */
   public static void initialize() {
      SeasonsConfig.load();
      ModItems.initialize();
      SeasonContent.initialize();
      SeasonNetwork.initialize();
      Platform.initializeEvents();
      LOGGER.info("The Seasons {} initialized for Minecraft 26.2", SeasonsConfig.INSTANCE.version);
   }

   /**
    * For example, id("x") gives namespace the_seasons and path x.
    */
   public static Identifier id(String path) {
      return Identifier.fromNamespaceAndPath(MOD_ID, path);
   }
}
