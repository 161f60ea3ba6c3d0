// Stand-in for Minecraft: net.minecraft.world.entity.AgeableMob, only the members this mod uses.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class AgeableMob extends PathfinderMob {
    public static final int BABY_START_AGE = -24000;
    protected int age;
    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) { super(type, level); }
    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason, SpawnGroupData groupData) {
        return super.finalizeSpawn(level, difficulty, reason, groupData);
    }
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob partner) { return null; }
    public int getAge() { return age; }
    /**
     * Only stores the value; Minecraft's setAge also syncs the baby flag and runs its age-boundary
     * hook when the age crosses zero.
     */
    public void setAge(int age) { this.age = age; }
    public void ageUp(int amount) { setAge(Math.min(0, age + amount * 20)); }
    @Override public boolean isBaby() { return age < 0; }
    public void setBaby(boolean baby) { setAge(baby ? BABY_START_AGE : 0); }
    public boolean canBreed() { return false; }
    @Override
    public void aiStep() {
        super.aiStep();
        if (isAlive()) { if (age < 0) setAge(age + 1); else if (age > 0) setAge(age - 1); }
    }
}
