// Stand-in for Minecraft: net.minecraft.core.particles.ParticleOptions, only the members this mod uses.
package net.minecraft.core.particles;

public interface ParticleOptions {
    ParticleType<?> getType();
}
