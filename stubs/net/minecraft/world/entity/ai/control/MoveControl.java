// Stand-in for Minecraft: net.minecraft.world.entity.ai.control.MoveControl, only the members this mod uses.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX, wantedY, wantedZ, speedModifier;
    public MoveControl(Mob mob) { this.mob = mob; }
    public void setWantedPosition(double x, double y, double z, double speed) { wantedX = x; wantedY = y; wantedZ = z; speedModifier = speed; }
    public double getSpeedModifier() { return speedModifier; }
    /**
     * Empty here, so nothing moves, while Minecraft's tick steers the mob toward the wanted
     * position.
     */
    public void tick() {}
    protected float rotlerp(float current, float target, float max) {
        float delta = ((target - current) % 360.0f + 540.0f) % 360.0f - 180.0f;
        delta = Math.clamp(delta, -max, max);
        float result = current + delta;
        if (result < 0.0f) result += 360.0f; else if (result > 360.0f) result -= 360.0f;
        return result;
    }
}
