// Stand-in for Minecraft: net.minecraft.world.entity.animal.squid.Squid, only the members this mod uses.
package net.minecraft.world.entity.animal.squid;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Minecraft's Squid extends AgeableWaterCreature, not AgeableMob directly.
 */
public class Squid extends AgeableMob {
    public Squid(EntityType<? extends Squid> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0); }
}
