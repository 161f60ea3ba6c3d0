/*
 * Decides from config whether a mob id is enabled. Ids outside the the_seasons namespace are
 * always allowed.
 */
package dev.zenrivia.gameplay;

import dev.zenrivia.config.SeasonsConfig;

public final class WinterMobRules {
    private WinterMobRules() {
    }

    public static boolean enabled(String id, SeasonsConfig config) {
        if (!id.startsWith("the_seasons:")) {
            return true;
        }
        // Example: the_seasons:yeti needs seasons, winter mobs and the yeti flag all on. Unlisted
        // ids in this namespace are allowed.
        return switch (id.substring("the_seasons:".length())) {
            case "yeti" -> config.seasonsEnabled && config.winterMobsEnabled && config.yetiEnabled;
            case "winter_bear" -> config.seasonsEnabled && config.winterMobsEnabled && config.winterBearsEnabled;
            case "frostbite" -> config.seasonsEnabled && config.winterMobsEnabled && config.frostbitesEnabled;
            case "winter_creeper" -> config.seasonsEnabled && config.winterMobsEnabled
                    && config.winterCreepersEnabled;
            default -> true;
        };
    }
}
