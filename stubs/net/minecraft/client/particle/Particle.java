// Stand-in for Minecraft: net.minecraft.client.particle.Particle, only the members this mod uses.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

/**
 * Particle.tick in this stub skips the block collision that Minecraft does when hasPhysics is set,
 * because move below never checks the level.
 */
public abstract class Particle {
    protected final ClientLevel level;
    protected double xo, yo, zo, x, y, z, xd, yd, zd;
    protected boolean onGround;
    protected boolean hasPhysics = true;
    protected boolean removed;
    protected int age;
    protected int lifetime = 60;
    protected float gravity;
    protected float friction = 0.98F;
    protected boolean speedUpWhenYMotionIsBlocked;
    protected Particle(ClientLevel level, double x, double y, double z) { this.level = level; setPos(x, y, z); xo = x; yo = y; zo = z; }
    protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) { this(level, x, y, z); this.xd = xd; this.yd = yd; this.zd = zd; }
    public void tick() {
        xo = x; yo = y; zo = z;
        if (age++ >= lifetime) { remove(); return; }
        yd -= 0.04 * gravity;
        move(xd, yd, zd);
        xd *= friction; yd *= friction; zd *= friction;
    }
    /**
     * Moves by the full delta with no block collision, unlike Minecraft, which clips movement
     * against the level when hasPhysics is set.
     */
    public void move(double dx, double dy, double dz) { setPos(x + dx, y + dy, z + dz); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void setLifetime(int lifetime) { this.lifetime = lifetime; }
    public int getLifetime() { return lifetime; }
    public void remove() { removed = true; }
    public boolean isAlive() { return !removed; }
}
