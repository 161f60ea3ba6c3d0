/*
 * Limits a rifle shot's motion to what remains of a 100-block range, then scales it by blizzard
 * strength.
 */
package dev.zenrivia.gameplay;

import net.minecraft.world.phys.Vec3;

public final class RifleBallistics {
    public static final double RANGE = 100.0;
    private RifleBallistics() {}

    /** Caps the motion at the remaining range; past the range the shot only falls. */
    public static Vec3 velocity(Vec3 velocity, double travelledDistance) {
        if (travelledDistance >= RANGE) {
            // Past the range, horizontal motion stops, and vertical speed keeps only its downward
            // part, falling a further 0.08.
            return new Vec3(0, Math.min(0, velocity.y) - 0.08, 0);
        }
        double remaining = RANGE - travelledDistance;
        // For example, 98 blocks travelled with speed 3 is scaled down to length 2.
        return velocity.length() > remaining ? velocity.normalize().scale(remaining) : velocity;
    }

    public static Vec3 storm(Vec3 velocity, boolean blizzard) {
        return storm(velocity, blizzard ? 1f : 0f);
    }

    public static Vec3 storm(Vec3 velocity, float blizzardStrength) {
        return velocity.scale(BlizzardRules.projectileRetention(blizzardStrength));
    }
}
