// Stand-in for NeoForge/FML: net.neoforged.fml.loading.FMLPaths, only the members this mod uses.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    GAMEDIR(""), CONFIGDIR("config");

    private static Path gameDir;
    private final String relative;

    FMLPaths(String relative) { this.relative = relative; }

    public Path get() { return gameDir().resolve(relative).toAbsolutePath().normalize(); }
    /**
     * Unset, this falls back to a system property; FML sets it at launch.
     */
    public static Path gameDir() { return gameDir != null ? gameDir : Path.of(System.getProperty("the_seasons.gameDir", "")); }
    public static void setGameDir(Path dir) { gameDir = dir; }
}
