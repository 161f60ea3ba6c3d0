// Stand-in for Minecraft: net.minecraft.world.level.chunk.LevelChunk, only the members this mod uses.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class LevelChunk extends ChunkAccess {
    public LevelChunk(Level level, ChunkPos pos) { super(level, pos); }
    public Level getLevel() { return (Level) level; }
}
