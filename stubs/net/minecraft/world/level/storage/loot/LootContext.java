// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootContext, only the members this mod uses.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;

public class LootContext {
    private final ServerLevel level;
    private final RandomSource random;
    public LootContext(ServerLevel level, RandomSource random) { this.level = level; this.random = random; }
    public ServerLevel getLevel() { return level; }
    public RandomSource getRandom() { return random; }
}
