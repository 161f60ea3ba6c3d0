// Stand-in for Minecraft: net.minecraft.world.item.component.Consumable, only the members this mod uses.
package net.minecraft.world.item.component;

public record Consumable(float consumeSeconds, boolean drink) {
    public int consumeTicks() { return (int) (consumeSeconds * 20.0F); }
}
