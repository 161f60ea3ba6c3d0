// Stand-in for Minecraft: net.minecraft.world.entity.animal.bee.Bee, only the members this mod uses.
package net.minecraft.world.entity.animal.bee;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Bee extends Animal implements NeutralMob {
    private BlockPos hivePos;
    private int remainingPersistentAngerTime;
    public Bee(EntityType<? extends Bee> type, Level level) { super(type, level); }
    /**
     * Unlike Minecraft's bee, no flying speed or follow range is added, so those keep whatever the
     * base builder gives.
     */
    public static AttributeSupplier.Builder createAttributes() { return Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 2.0); }
    public boolean hasHive() { return hivePos != null; }
    public BlockPos getHivePos() { return hivePos; }
    public void setHivePos(BlockPos pos) { hivePos = pos; }
    @Override public int getRemainingPersistentAngerTime() { return remainingPersistentAngerTime; }
    @Override public void setRemainingPersistentAngerTime(int ticks) { remainingPersistentAngerTime = ticks; }
}
