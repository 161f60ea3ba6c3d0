// Stand-in for Minecraft: net.minecraft.world.level.ServerLevelAccessor, only the members this mod uses.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor extends LevelAccessor {
    ServerLevel getLevel();
}
