// Stand-in for Minecraft: net.minecraft.world.level.GameType, only the members this mod uses.
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;
    public boolean isCreative() { return this == CREATIVE; }
    public boolean isSurvival() { return this == SURVIVAL || this == ADVENTURE; }
    public String getName() { return name().toLowerCase(Locale.ROOT); }
}
