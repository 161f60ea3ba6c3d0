// Stand-in for Minecraft: net.minecraft.world.item.component.Consumables, only the members this mod uses.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.consume_effects.ClearAllStatusEffectsConsumeEffect;

public class Consumables {
    public static final Consumable DEFAULT_FOOD = new Consumable(1.6F, false);
    public static final Consumable DEFAULT_DRINK = new Consumable(1.6F, true);
    public static final Consumable MILK_BUCKET = new Consumable(1.6F, true, List.of(ClearAllStatusEffectsConsumeEffect.INSTANCE));
}
