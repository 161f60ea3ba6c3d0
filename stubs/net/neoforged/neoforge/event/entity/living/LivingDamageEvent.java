// Stand-in for NeoForge: net.neoforged.neoforge.event.entity.living.LivingDamageEvent, only the members this mod uses.
package net.neoforged.neoforge.event.entity.living;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.Event;

public abstract class LivingDamageEvent extends Event {
    private final LivingEntity entity;
    private final DamageSource source;

    protected LivingDamageEvent(LivingEntity entity, DamageSource source) { this.entity = entity; this.source = source; }
    public LivingEntity getEntity() { return entity; }
    public DamageSource getSource() { return source; }

    /** Posted when damage is about to be taken from the entity's health. */
    public static class Pre extends LivingDamageEvent {
        public Pre(LivingEntity entity, DamageSource source) { super(entity, source); }
    }
}
