// Stand-in for Minecraft: net.minecraft.world.food.FoodProperties, only the members this mod uses.
package net.minecraft.world.food;

public record FoodProperties(int nutrition, float saturation, boolean canAlwaysEat) {
}
