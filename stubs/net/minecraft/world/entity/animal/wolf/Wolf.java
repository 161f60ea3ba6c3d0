// Stand-in for Minecraft: net.minecraft.world.entity.animal.wolf.Wolf, only the members this mod uses.
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Wolf extends TamableAnimal implements NeutralMob {
    private DyeColor collarColor = DyeColor.RED;
    private int remainingPersistentAngerTime;
    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return Animal.createAnimalAttributes().add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.MAX_HEALTH, 8.0).add(Attributes.ATTACK_DAMAGE, 4.0); }
    public DyeColor getCollarColor() { return collarColor; }
    public void setCollarColor(DyeColor color) { collarColor = color; }
    /**
     * Only defers to TamableAnimal here; Minecraft's wolf also takes bones to tame, food to heal,
     * dye for its collar and armor.
     */
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) { return super.mobInteract(player, hand); }
    @Override public int getRemainingPersistentAngerTime() { return remainingPersistentAngerTime; }
    @Override public void setRemainingPersistentAngerTime(int ticks) { remainingPersistentAngerTime = ticks; }
}
