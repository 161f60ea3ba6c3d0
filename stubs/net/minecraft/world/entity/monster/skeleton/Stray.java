// Stand-in for Minecraft: net.minecraft.world.entity.monster.skeleton.Stray, only the members this mod uses.
package net.minecraft.world.entity.monster.skeleton;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.level.Level;

public class Stray extends Monster implements RangedAttackMob {
    public Stray(EntityType<? extends Stray> type, Level level) { super(type, level); }
    /**
     * Fires nothing here; Minecraft's stray shoots an arrow.
     */
    @Override public void performRangedAttack(LivingEntity target, float velocity) {}
}
