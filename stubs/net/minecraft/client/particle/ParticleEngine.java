// Stand-in for Minecraft: net.minecraft.client.particle.ParticleEngine, only the members this mod uses.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
    public final ParticleResources resources = new ParticleResources();
    public final List<Particle> particles = new ArrayList<>();
    /** Every particle asked for, with or without a provider for its type. */
    public final List<ParticleOptions> requested = new ArrayList<>();
    @SuppressWarnings("unchecked")
    public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
        requested.add(options);
        ParticleProvider<ParticleOptions> provider = (ParticleProvider<ParticleOptions>) resources.getProviders().get(options.getType());
        Minecraft minecraft = Minecraft.getInstance();
        // Each particle gets a new RandomSource here, where Minecraft passes the engine's own
        // shared random.
        Particle particle = provider == null || minecraft.level == null ? null
                : provider.createParticle(options, minecraft.level, x, y, z, xd, yd, zd, RandomSource.create());
        if (particle != null) particles.add(particle);
        return particle;
    }
    public void tick() { for (Particle particle : List.copyOf(particles)) particle.tick(); particles.removeIf(particle -> !particle.isAlive()); }
}
