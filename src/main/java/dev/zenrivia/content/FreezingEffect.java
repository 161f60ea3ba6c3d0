/*
 * Harmful effect that adds to an entity's frozen ticks on every tick while it is active.
 */
package dev.zenrivia.content;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class FreezingEffect extends MobEffect {
	public FreezingEffect() {
		super(MobEffectCategory.HARMFUL, 0x90CBD9);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		return true;
	}

	@Override
	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		if (entity.canFreeze())
			entity.setTicksFrozen(Math.min(entity.getTicksRequiredToFreeze() + 40, entity.getTicksFrozen() + 3));
		return true;
	}
}
