/*
 * A harmful mob effect with a fixed colour, plus a check for whether an entity currently has the
 * creeper stun effect.
 */
package dev.zenrivia.content;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.LivingEntity;

public final class CreeperStunEffect extends MobEffect {
    public CreeperStunEffect() {
        super(MobEffectCategory.HARMFUL, 0x90CBD9);
    }

    public static boolean active(LivingEntity entity) {
        // An empty effect list short-circuits before the holder lookup.
        return !entity.getActiveEffects().isEmpty() && entity.hasEffect(NovemberContent.holder(NovemberContent.CREEPER_STUN));
    }
}
