// Stand-in for Minecraft: net.minecraft.world.entity.animal.rabbit.Rabbit, only the members this mod uses.
package net.minecraft.world.entity.animal.rabbit;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.level.Level;

public class Rabbit extends Animal {
    public enum Variant { BROWN, WHITE, BLACK, WHITE_SPLOTCHED, GOLD, SALT, EVIL }
    /**
     * Never changed here, so each rabbit is BROWN; Minecraft picks the variant by biome at spawn.
     */
    private Variant variant = Variant.BROWN;
    public Rabbit(EntityType<? extends Rabbit> type, Level level) { super(type, level); }
    public static AttributeSupplier.Builder createAttributes() { return Animal.createAnimalAttributes().add(Attributes.MAX_HEALTH, 3.0).add(Attributes.MOVEMENT_SPEED, 0.3).add(Attributes.ATTACK_DAMAGE, 3.0); }
    public Variant getVariant() { return variant; }
    private void setVariant(Variant variant) { this.variant = variant; }
}
