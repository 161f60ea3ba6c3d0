// Stand-in for Minecraft: net.minecraft.world.item.component.Consumable, only the members this mod uses.
package net.minecraft.world.item.component;

import java.util.List;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

public record Consumable(float consumeSeconds, boolean drink, List<ConsumeEffect> onConsumeEffects) {
    public Consumable(float consumeSeconds, boolean drink) { this(consumeSeconds, drink, List.of()); }
    public int consumeTicks() { return (int) (consumeSeconds * 20.0F); }
}
