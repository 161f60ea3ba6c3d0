/*
 * Draws a footprint left on snow, built on the smoke particle but held still: no velocity, gravity
 * or physics, a fixed size, and a 1200-tick life while it fades. Each tick it re-snaps its height
 * to SnowTraces.snowSurfaceY and removes itself once that value is not finite.
 */
package dev.zenrivia.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.SingleQuadParticle;
import net.minecraft.client.particle.SmokeParticle;
import net.minecraft.client.particle.SpriteSet;

final class FootprintParticle extends SmokeParticle {
    FootprintParticle(ClientLevel level, double x, double y, double z, double size, double rotation, SpriteSet sprites) {
        super(level, x, y, z, 0, 0, 0, 1, sprites);
        // Whatever size is passed, the quad stays between 0.02 and 0.8.
        quadSize = (float) Math.clamp(size, 0.020, 0.800);
        lifetime = 1200;
        gravity = 0;
        hasPhysics = false;
        xd = yd = zd = 0;
        roll = oRoll = (float) rotation;
        alpha = 0.65f;
        setColor(1, 1, 1);
        setSpriteFromAge(sprites);
    }

    @Override
    public FacingCameraMode getFacingCameraMode() {
        // Rotating by -π/2 about X lays the quad flat on the ground instead of turning it toward
        // the camera.
        return (rotation, camera, partial) -> rotation.rotationX(-(float) Math.PI / 2);
    }

    @Override
    public Layer getLayer() { return Layer.TRANSLUCENT; }

    @Override
    public void tick() {
        double targetY = SnowTraces.snowSurfaceY(level, x, y, z);
        if (!Double.isFinite(targetY)) {
            remove();
            return;
        }
        setPos(x, targetY, z);
        if (++age >= lifetime) {
            remove();
            return;
        }
        // Alpha falls linearly from 0.65 to 0 over the lifetime; at age 600 it is 0.325.
        alpha = 0.65f * (1f - (float) age / lifetime);
        // Copying the current position into the previous one stops rendering from interpolating
        // between the old and the snapped height.
        xo = x;
        yo = y;
        zo = z;
    }

    @Override
    public float getQuadSize(float partialTicks) { return quadSize; }
}
