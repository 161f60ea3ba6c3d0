/*
 * Provides a smoke-based particle with three presets chosen by the sand and wind flags. It is
 * removed as soon as its next step would hit a block collision shape, or once it lands. The
 * constructor sets size, lifetime, gravity, velocity and alpha for each preset.
 */
package dev.zenrivia.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SmokeParticle;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

final class SeasonalParticle extends SmokeParticle {
    SeasonalParticle(ClientLevel level, double x, double y, double z, double dx, double dy, double dz, SpriteSet sprites, boolean wind, boolean sand) {
        super(level, x, y, z, dx, dy, dz, 1f, sprites);
        setColor(1f, 1f, 1f);
        // Sand takes precedence over wind when both flags are set.
        quadSize = sand ? 0.018f : wind ? 0.25f : 0.075f;
        lifetime = sand ? 35 : wind ? 25 : 180;
        gravity = (wind || sand) ? 0f : 0.02f;
        friction = 0.98f;
        hasPhysics = true;
        speedUpWhenYMotionIsBlocked = false;
        xd = dx;
        // The default preset ignores dy and starts falling at −0.025 with gravity.
        yd = wind || sand ? dy : -0.025;
        zd = dz;
        alpha = wind ? 0.35f : 1f;
    }

    @Override
    public void tick() {
        var begin = new Vec3(x, y, z);
        var end = begin.add(xd, yd, zd);
        // The ray covers this tick's movement, so the particle is removed before super.tick could
        // move it into a block.
        var hit = level.clip(new ClipContext(begin, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, CollisionContext.empty()));
        if (hit.getType() == HitResult.Type.BLOCK) {
            remove();
            return;
        }
        super.tick();
        if (onGround) remove();
    }
}
