// Stand-in for Minecraft: net.minecraft.world.entity.animal.feline.Cat, only the members this mod uses.
package net.minecraft.world.entity.animal.feline;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.Level;

public class Cat extends TamableAnimal {
    private DyeColor collarColor = DyeColor.RED;
    public Cat(EntityType<? extends Cat> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 10.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 3.0); }
    public DyeColor getCollarColor() { return collarColor; }
    public void setCollarColor(DyeColor color) { collarColor = color; }
    /**
     * Only defers to TamableAnimal here; Minecraft's cat also handles taming with fish, feeding,
     * collar dyeing and sitting.
     */
    @Override public InteractionResult mobInteract(Player player, InteractionHand hand) { return super.mobInteract(player, hand); }
}
