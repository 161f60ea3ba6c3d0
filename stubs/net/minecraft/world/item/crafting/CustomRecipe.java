// Stand-in for Minecraft: net.minecraft.world.item.crafting.CustomRecipe, only the members this mod uses.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class CustomRecipe implements CraftingRecipe {
    @Override public abstract boolean matches(CraftingInput input, Level level);
    @Override public abstract ItemStack assemble(CraftingInput input);
    @Override public abstract RecipeSerializer<? extends CustomRecipe> getSerializer();
    @Override public boolean isSpecial() { return true; }
}
