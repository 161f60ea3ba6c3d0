// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel, only the members this mod uses.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ClientLevel extends Level implements BlockAndTintGetter {
    public ClientLevel(ResourceKey<Level> dimension) { super(dimension, true); }
    @Override public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) { Minecraft.getInstance().particleEngine.createParticle(particle, x, y, z, dx, dy, dz); }
    /**
     * Does nothing here, while Minecraft marks those sections for re-rendering.
     */
    public void setSectionRangeDirty(int minX, int minY, int minZ, int maxX, int maxY, int maxZ) { }
    public Biome.Precipitation getPrecipitationAt(BlockPos pos) { return getBiome(pos).value().getPrecipitationAt(pos, getSeaLevel()); }
}
