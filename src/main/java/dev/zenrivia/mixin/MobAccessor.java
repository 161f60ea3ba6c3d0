/*
 * Exposes a Mob's goalSelector field through a getter, reached by casting the Mob to this
 * interface.
 */
package dev.zenrivia.mixin;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Mob.class)
public interface MobAccessor {
    @Accessor("goalSelector")
    GoalSelector zenriVia$getGoalSelector();
}
