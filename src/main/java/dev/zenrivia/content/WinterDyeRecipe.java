/*
 * Crafting recipe that recolors winter clothing: the 3x3 grid must be full, with the clothing in
 * the centre and the same dye in all eight other cells. matches simply runs assemble and accepts
 * any non-empty result.
 */
package dev.zenrivia.content;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;

public final class WinterDyeRecipe extends CustomRecipe {
    /**
     * The recipe carries no data, so both codecs are unit codecs that produce a fresh instance.
     */
    public static final RecipeSerializer<WinterDyeRecipe> SERIALIZER = new RecipeSerializer<>(
            MapCodec.unit(WinterDyeRecipe::new),
            StreamCodec.unit(new WinterDyeRecipe()));

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return !assemble(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // An ingredientCount of 9 in a 3x3 input means no cell is empty.
        if (input.ingredientCount() != 9 || input.width() != 3 || input.height() != 3) {
            return ItemStack.EMPTY;
        }
        ItemStack center = input.getItem(4);
        if (!SeasonContent.dyeableWinter(center)) {
            return ItemStack.EMPTY;
        }
        // Cell 0 sets the shade, and the loop then requires every non-centre cell, cell 0
        // included, to give that same shade.
        SeasonPalette shade = SeasonPalette.dye(input.getItem(0));
        if (shade == null) {
            return ItemStack.EMPTY;
        }
        for (int i = 0; i < 9; i++) {
            if (i != 4 && SeasonPalette.dye(input.getItem(i)) != shade) {
                return ItemStack.EMPTY;
            }
        }
        return SeasonContent.recolor(center, shade);
    }

    @Override
    public RecipeSerializer<WinterDyeRecipe> getSerializer() {
        return SERIALIZER;
    }
}
