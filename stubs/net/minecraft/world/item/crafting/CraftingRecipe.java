// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingRecipe, only the members this mod uses.
package net.minecraft.world.item.crafting;

public interface CraftingRecipe extends Recipe<CraftingInput> {
}
