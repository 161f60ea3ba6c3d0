// Stand-in for Minecraft: net.minecraft.client.particle.ParticleResources, only the members this mod uses.
package net.minecraft.client.particle;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public class ParticleResources {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
    public ParticleResources() { }
    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) { providers.put(type, provider); }
    /**
     * Providers get SpriteSet.EMPTY, so every sprite is null; Minecraft passes a set loaded from
     * the particle atlas.
     */
    public <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) { providers.put(type, registration.create(SpriteSet.EMPTY)); }
    public Map<ParticleType<?>, ParticleProvider<?>> getProviders() { return providers; }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}
