// Stand-in for Minecraft: net.minecraft.world.entity.LivingEntity, only the members this mod uses.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.Holder;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public abstract class LivingEntity extends Entity implements ItemOwner {
    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private float health;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected boolean dead;
    public int hurtTime, hurtDuration, deathTime, invulnerableTime;
    public float yBodyRot, yHeadRot;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        this.attributes = new AttributeMap(supplier != null ? supplier : Monster.createMonsterAttributes().build());
        this.health = getMaxHealth();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.KNOCKBACK_RESISTANCE).add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR).add(Attributes.STEP_HEIGHT).add(Attributes.GRAVITY).add(Attributes.SCALE).add(Attributes.JUMP_STRENGTH);
    }

    public AttributeMap getAttributes() { return attributes; }
    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }
    public double getAttributeValue(Holder<Attribute> attribute) { return attributes.getValue(attribute); }
    public double getAttributeBaseValue(Holder<Attribute> attribute) { return attributes.getBaseValue(attribute); }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.clamp(health, 0.0f, getMaxHealth()); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0.0f) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return getHealth() <= 0.0f; }
    @Override public boolean isAlive() { return !isRemoved() && getHealth() > 0.0f; }
    public boolean isBaby() { return false; }
    public boolean isSleeping() { return getPose() == Pose.SLEEPING; }
    public boolean isInvulnerableTo(ServerLevel level, DamageSource source) { return isRemoved() || isInvulnerable() && !source.is(net.minecraft.world.damagesource.DamageTypes.GENERIC_KILL); }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // invulnerableTime is never set on a hit in this stub, so back-to-back hits all land and
        // the raw amount is subtracted without armor. The game sets it to 20 and ignores weaker
        // hits during that window.
        if (isInvulnerableTo(level, source) || isDeadOrDying() || amount <= 0.0f) return false;
        if (source.getEntity() instanceof LivingEntity attacker) setLastHurtByMob(attacker);
        hurtDuration = 10;
        hurtTime = 10;
        // Any damage a listener sets on this event is ignored here, while the game uses the
        // event's new damage value.
        net.neoforged.neoforge.common.NeoForge.EVENT_BUS.post(new net.neoforged.neoforge.event.entity.living.LivingDamageEvent.Pre(this, source));
        setHealth(getHealth() - amount);
        if (isDeadOrDying()) die(source);
        return true;
    }
    public void die(DamageSource source) {
        if (dead) return;
        dead = true;
        // Non-player entities are removed at once here, without dropping loot. The game keeps them
        // for a 20-tick death animation driven by deathTime.
        if (!(this instanceof net.minecraft.world.entity.player.Player)) remove(RemovalReason.KILLED);
    }
    @Override public void kill(ServerLevel level) { hurtServer(level, damageSources().genericKill(), Float.MAX_VALUE); }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public void setLastHurtByMob(LivingEntity mob) { lastHurtByMob = mob; lastHurtByMobTimestamp = tickCount; }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }

    public boolean addEffect(MobEffectInstance instance) { return addEffect(instance, null); }
    public boolean addEffect(MobEffectInstance instance, Entity source) {
        if (!canBeAffected(instance)) return false;
        MobEffect effect = instance.getEffect().value();
        if (effect.isInstantaneous()) {
            if (level() instanceof ServerLevel server) effect.applyInstantaneousEffect(server, source, source, this, instance.getAmplifier(), 1.0);
            return true;
        }
        MobEffectInstance existing = activeEffects.get(effect);
        if (existing == null) {
            activeEffects.put(effect, instance);
            onEffectAdded(instance);
            return true;
        }
        if (existing.update(instance)) { onEffectRemoved(existing); onEffectAdded(existing); return true; }
        return false;
    }
    public void forceAddEffect(MobEffectInstance instance, Entity source) { MobEffectInstance old = activeEffects.put(instance.getEffect().value(), instance); if (old != null) onEffectRemoved(old); onEffectAdded(instance); }
    /**
     * This always accepts, while the game's base check rejects some effects for entity types
     * tagged as immune to them.
     */
    public boolean canBeAffected(MobEffectInstance instance) { return true; }
    public boolean hasEffect(Holder<MobEffect> effect) { return activeEffects.containsKey(effect.value()); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return activeEffects.get(effect.value()); }
    public Collection<MobEffectInstance> getActiveEffects() { return activeEffects.values(); }
    public MobEffectInstance removeEffectNoUpdate(Holder<MobEffect> effect) { return activeEffects.remove(effect.value()); }
    public boolean removeEffect(Holder<MobEffect> effect) {
        MobEffectInstance removed = removeEffectNoUpdate(effect);
        if (removed == null) return false;
        onEffectRemoved(removed);
        return true;
    }
    public boolean removeAllEffects() {
        if (activeEffects.isEmpty()) return false;
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) removeEffect(instance.getEffect());
        return true;
    }
    protected void onEffectAdded(MobEffectInstance instance) {
        MobEffect effect = instance.getEffect().value();
        for (MobEffect.Modifier modifier : effect.getModifiers()) {
            AttributeInstance attribute = getAttribute(modifier.attribute());
            if (attribute != null) { attribute.removeModifier(modifier.id()); attribute.addTransientModifier(modifier.create(instance.getAmplifier())); }
        }
        effect.onEffectAdded(this, instance.getAmplifier());
        effect.onEffectStarted(this, instance.getAmplifier());
    }
    protected void onEffectRemoved(MobEffectInstance instance) {
        for (MobEffect.Modifier modifier : instance.getEffect().value().getModifiers()) {
            AttributeInstance attribute = getAttribute(modifier.attribute());
            if (attribute != null) attribute.removeModifier(modifier.id());
        }
    }
    protected void tickEffects() {
        if (!(level() instanceof ServerLevel server)) return;
        for (MobEffectInstance instance : List.copyOf(activeEffects.values())) {
            if (!instance.tickServer(server, this, () -> {}) && activeEffects.get(instance.getEffect().value()) == instance) {
                activeEffects.remove(instance.getEffect().value());
                onEffectRemoved(instance);
            }
        }
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.EMPTY); }
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack getItemInHand(InteractionHand hand) { return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND); }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack); }
    public ItemStack getMainHandItem() { return getItemBySlot(EquipmentSlot.MAINHAND); }
    public ItemStack getOffhandItem() { return getItemBySlot(EquipmentSlot.OFFHAND); }
    public boolean isHolding(net.minecraft.world.item.Item item) { return getMainHandItem().is(item) || getOffhandItem().is(item); }
    /**
     * Swinging does nothing in this stub, while the game starts the swing animation and sends it
     * to nearby clients.
     */
    public void swing(InteractionHand hand) {}
    public void swingForAttack(InteractionHand hand) { swing(hand); }

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = getItemInHand(hand);
        if (stack.isEmpty() || isUsingItem()) return;
        useItem = stack;
        usedHand = hand;
        // The use time is fixed at 32 ticks here, while the game takes it from the stack's use
        // duration.
        useItemRemaining = 32;
    }
    public boolean isUsingItem() { return !useItem.isEmpty(); }
    public ItemStack getUseItem() { return useItem; }
    public int getUseItemRemainingTicks() { return useItemRemaining; }
    public InteractionHand getUsedItemHand() { return usedHand; }
    public void stopUsingItem() { useItem = ItemStack.EMPTY; useItemRemaining = 0; }
    public void releaseUsingItem() { stopUsingItem(); }
    protected void completeUsingItem() {
        if (!isUsingItem()) return;
        ItemStack result = useItem.getItem().finishUsingItem(useItem, level(), this);
        if (result != useItem) setItemInHand(usedHand, result);
        stopUsingItem();
    }
    protected void updateUsingItem() {
        if (isUsingItem() && --useItemRemaining <= 0 && !level().isClientSide()) completeUsingItem();
    }

    @Override
    public void baseTick() {
        super.baseTick();
        if (hurtTime > 0) hurtTime--;
        if (invulnerableTime > 0) invulnerableTime--;
        tickEffects();
    }
    @Override
    public void tick() {
        super.tick();
        updateUsingItem();
        aiStep();
    }
    public void aiStep() {
        if (!level().isClientSide()) {
            if (level().getBlockState(blockPosition()).is(Blocks.POWDER_SNOW) && canFreeze()) setTicksFrozen(Math.min(getTicksRequiredToFreeze(), getTicksFrozen() + 1));
            else setTicksFrozen(Math.max(0, getTicksFrozen() - 2));
            // Freeze damage is always 1 here, while the game deals 5 to entity types in its tag
            // for extra freeze damage.
            if (tickCount % 40 == 0 && isFullyFrozen() && canFreeze() && level() instanceof ServerLevel server) hurtServer(server, damageSources().freeze(), 1.0f);
            if (isOnFire() && !fireImmune() && tickCount % 20 == 0 && level() instanceof ServerLevel server) hurtServer(server, damageSources().onFire(), 1.0f);
            serverAiStep();
        }
    }
    protected void serverAiStep() {}
    @Override public boolean canFreeze() { return !isSpectator(); }
}
