// Stand-in for Minecraft: net.minecraft.world.entity.ItemOwner, only the members this mod uses.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public interface ItemOwner {
    Level level();
    Vec3 position();
    float getVisualRotationYInDegrees();
    default LivingEntity asLivingEntity() { return this instanceof LivingEntity living ? living : null; }
}
