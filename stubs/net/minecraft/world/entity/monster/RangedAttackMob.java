// Stand-in for Minecraft: net.minecraft.world.entity.monster.RangedAttackMob, only the members this mod uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.LivingEntity;

public interface RangedAttackMob {
    void performRangedAttack(LivingEntity target, float velocity);
}
