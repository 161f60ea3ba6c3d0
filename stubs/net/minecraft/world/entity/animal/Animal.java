// Stand-in for Minecraft: net.minecraft.world.entity.animal.Animal, only the members this mod uses.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;
    protected Animal(EntityType<? extends Animal> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAnimalAttributes() { return Mob.createMobAttributes(); }
    @Override public void aiStep() { super.aiStep(); if (getAge() != 0) inLove = 0; if (inLove > 0) inLove--; }
    /**
     * Always false here, where Minecraft leaves isFood abstract for each animal to define.
     */
    public boolean isFood(ItemStack stack) { return false; }
    public boolean canFallInLove() { return inLove <= 0; }
    public void setInLoveTime(int ticks) { inLove = ticks; }
    public int getInLoveTime() { return inLove; }
    public boolean isInLove() { return inLove > 0; }
    public void resetLove() { inLove = 0; }
}
