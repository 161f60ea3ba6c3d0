// Stand-in for Minecraft: net.minecraft.world.entity.ai.navigation.PathNavigation, only the members this mod uses.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

/** No pathfinding: the mob goes in a straight line to the target and is done within a block of it. */
public class PathNavigation {
    protected final Mob mob;
    private Vec3 target;
    private double speedModifier;
    public PathNavigation(Mob mob) { this.mob = mob; }
    public boolean moveTo(double x, double y, double z, double speed) { target = new Vec3(x, y, z); speedModifier = speed; return true; }
    public boolean moveTo(Entity entity, double speed) { return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed); }
    public Vec3 getTargetPos() { return target; }
    public double getSpeedModifier() { return speedModifier; }
    public void stop() { target = null; }
    public boolean isDone() { return target == null; }
    public boolean isInProgress() { return target != null; }
    /** One step toward the target, of the mob's movement speed times the speed modifier. */
    public void tick() {
        if (target == null) return;
        Vec3 way = target.subtract(mob.position());
        double distance = way.length();
        if (distance <= 1.0) { stop(); return; }
        mob.setPos(mob.position().add(way.scale(Math.min(distance, mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier) / distance)));
    }
}
