// Stand-in for Minecraft: net.minecraft.world.effect.MobEffect, only the members this mod uses.
package net.minecraft.world.effect;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

public class MobEffect {
    public record Modifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) {
        public AttributeModifier create(int amplifier) { return new AttributeModifier(id, amount * (amplifier + 1), operation); }
    }
    private final MobEffectCategory category;
    private final int color;
    private final List<Modifier> modifiers = new ArrayList<>();
    private String descriptionId;

    protected MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) { return true; }
    public void applyInstantaneousEffect(ServerLevel level, Entity source, Entity owner, LivingEntity entity, int amplifier, double scale) { applyEffectTick(level, entity, amplifier); }
    public boolean shouldApplyEffectTickThisTick(int remainingDuration, int amplifier) { return false; }
    public void onEffectStarted(LivingEntity entity, int amplifier) {}
    public void onEffectAdded(LivingEntity entity, int amplifier) {}
    public boolean isInstantaneous() { return false; }
    public MobEffectCategory getCategory() { return category; }
    public boolean isBeneficial() { return category == MobEffectCategory.BENEFICIAL; }
    public int getColor() { return color; }
    public MobEffect addAttributeModifier(Holder<Attribute> attribute, Identifier id, double amount, AttributeModifier.Operation operation) { modifiers.add(new Modifier(attribute, id, amount, operation)); return this; }
    public List<Modifier> getModifiers() { return modifiers; }
    public MobEffect withDescriptionId(String id) { descriptionId = id; return this; }
    /**
     * Without withDescriptionId this stub falls back to the lower-cased simple class name, whereas
     * Minecraft derives the id from the registry key.
     */
    public String getDescriptionId() { return descriptionId != null ? descriptionId : "effect." + getClass().getSimpleName().toLowerCase(); }
}
