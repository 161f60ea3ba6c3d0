// Stand-in for Minecraft: net.minecraft.world.entity.monster.Creeper, only the members this mod uses.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.level.Level;

public class Creeper extends Monster {
    private int swell, swellDir = -1, maxSwell = 30, explosionRadius = 3;
    private boolean ignited;
    public Creeper(EntityType<? extends Creeper> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return Monster.createMonsterAttributes().add(Attributes.MOVEMENT_SPEED, 0.25); }
    @Override protected void registerGoals() { goalSelector.addGoal(1, new FloatGoal(this)); goalSelector.addGoal(4, new MeleeAttackGoal(this, 1.0, false)); }
    public int getSwellDir() { return swellDir; }
    public void setSwellDir(int dir) { swellDir = dir; }
    /**
     * Ignores partialTick, unlike Minecraft, which blends the previous and current swell.
     */
    public float getSwelling(float partialTick) { return swell / (float) (maxSwell - 2); }
    public boolean isIgnited() { return ignited; }
    public void ignite() { ignited = true; }
    @Override
    public void tick() {
        if (isAlive() && !level().isClientSide()) {
            if (ignited) swellDir = 1;
            swell = Math.max(0, swell + swellDir);
            if (swell >= maxSwell) { swell = maxSwell; explodeCreeper(); }
        }
        super.tick();
    }
    protected void explodeCreeper() {
        // Only removes the creeper; Minecraft also makes an explosion of explosionRadius here.
        if (!level().isClientSide()) { dead = true; discard(); }
    }
}
