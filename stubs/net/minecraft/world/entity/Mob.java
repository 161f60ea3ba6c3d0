// Stand-in for Minecraft: net.minecraft.world.entity.Mob, only the members this mod uses.
package net.minecraft.world.entity;

import java.util.Map;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.PathType;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    protected MoveControl moveControl;
    protected LookControl lookControl;
    protected PathNavigation navigation;
    protected int xpReward;
    private LivingEntity target;
    private boolean persistenceRequired, noAi, aggressive, leftHanded;
    private final Map<PathType, Float> pathfindingMalus = new java.util.HashMap<>();

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        moveControl = new MoveControl(this);
        lookControl = new LookControl(this);
        navigation = createNavigation(level);
        if (level != null && !level.isClientSide()) registerGoals();
    }

    public static AttributeSupplier.Builder createMobAttributes() { return LivingEntity.createLivingAttributes().add(Attributes.FOLLOW_RANGE, 16.0); }
    protected void registerGoals() {}
    protected PathNavigation createNavigation(Level level) { return new PathNavigation(this); }
    public PathNavigation getNavigation() { return navigation; }
    public LookControl getLookControl() { return lookControl; }
    public MoveControl getMoveControl() { return moveControl; }
    public GoalSelector getGoalSelector() { return goalSelector; }
    public GoalSelector getTargetSelector() { return targetSelector; }
    public LivingEntity getTarget() { return target; }
    public void setTarget(LivingEntity target) { this.target = target; }
    public boolean isAggressive() { return aggressive; }
    public void setAggressive(boolean aggressive) { this.aggressive = aggressive; }
    public void setPersistenceRequired() { persistenceRequired = true; }
    public boolean isPersistenceRequired() { return persistenceRequired; }
    public boolean requiresCustomPersistence() { return false; }
    public void setNoAi(boolean noAi) { this.noAi = noAi; }
    public boolean isNoAi() { return noAi; }
    public boolean isLeftHanded() { return leftHanded; }
    public void setLeftHanded(boolean leftHanded) { this.leftHanded = leftHanded; }
    public float getPathfindingMalus(PathType type) { return pathfindingMalus.getOrDefault(type, 0.0f); }
    public void setPathfindingMalus(PathType type, float malus) { pathfindingMalus.put(type, malus); }
    public int getExperienceReward() { return xpReward; }

    /**
     * Minecraft's Mob rolls left-handedness and a random follow-range bonus here, while this stub
     * does neither and calls populateDefaultEquipmentSlots instead.
     */
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        populateDefaultEquipmentSlots(getRandom(), difficulty);
        return groupData;
    }
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {}
    protected SoundEvent getAmbientSound() { return null; }
    public void playAmbientSound() { SoundEvent sound = getAmbientSound(); if (sound != null) playSound(sound, 1.0f, 1.0f); }

    public final InteractionResult interact(Player player, InteractionHand hand) { return isAlive() ? mobInteract(player, hand) : InteractionResult.PASS; }
    protected InteractionResult mobInteract(Player player, InteractionHand hand) { return InteractionResult.PASS; }

    /**
     * Only attack damage is applied here, while Minecraft also applies knockback and the weapon's
     * effects.
     */
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        float damage = (float) getAttributeValue(Attributes.ATTACK_DAMAGE);
        boolean hurt = target.hurtServer(level, damageSources().mobAttack(this), damage);
        if (hurt) setLastHurtMob(target);
        return hurt;
    }
    /**
     * Empty here, while Minecraft records the last entity hurt.
     */
    public void setLastHurtMob(Entity target) {}
    public boolean isWithinMeleeAttackRange(LivingEntity target) {
        // Minecraft widens the box by 0.828 alone, but here the target's half width is added too,
        // giving 1.128 for a target 0.6 wide.
        double reach = getBbWidth() * 0.5 + target.getBbWidth() * 0.5 + 0.828;
        return getBoundingBox().inflate(reach - getBbWidth() * 0.5, 0.0, reach - getBbWidth() * 0.5).intersects(target.getBoundingBox());
    }

    @Override
    protected void serverAiStep() {
        if (isNoAi()) return;
        targetSelector.tick();
        goalSelector.tick();
        navigation.tick();
        // Unlike Minecraft, the move, look and jump controls are not ticked after this.
        if (level() instanceof ServerLevel server) customServerAiStep(server);
    }
    protected void customServerAiStep(ServerLevel level) {}
}
