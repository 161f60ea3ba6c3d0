// Stand-in for Minecraft: net.minecraft.client.particle.SmokeParticle, only the members this mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.RandomSource;

public class SmokeParticle extends SingleQuadParticle {
    private final SpriteSet sprites;
    protected SmokeParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, float scale, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd, sprites.get(0, 8));
        this.sprites = sprites;
        this.quadSize *= 0.75F * scale;
        // Lifetime is a fixed 8 × scale ticks here; Minecraft divides by a random factor and keeps
        // at least one tick.
        this.lifetime = (int) (8.0F * scale);
    }
    @Override public Layer getLayer() { return Layer.OPAQUE; }
    @Override public void tick() { super.tick(); setSpriteFromAge(sprites); }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;
        public Provider(SpriteSet sprites) { this.sprites = sprites; }
        @Override public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z, double xd, double yd, double zd, RandomSource random) {
            return new SmokeParticle(level, x, y, z, xd, yd, zd, 1.0F, sprites);
        }
    }
}
