/*
 * A custom crafting recipe that turns a shulker box and a custom-shade dye into that shade's
 * shulker box. assemble does all the checking, and matches only asks whether assemble gives a
 * non-empty stack, so the two cannot disagree. The serializer carries no data.
 */
package dev.zenrivia.content;

import com.mojang.serialization.MapCodec;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CustomRecipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ShulkerBoxBlock;

/** A shulker box and a shade dye give that shade's shulker box, contents and all. */
public final class ShadeShulkerRecipe extends CustomRecipe {
    /**
     * Unit codecs, so neither the recipe file nor the network stream carries any fields.
     */
    public static final RecipeSerializer<ShadeShulkerRecipe> SERIALIZER = new RecipeSerializer<>(
            MapCodec.unit(ShadeShulkerRecipe::new),
            StreamCodec.unit(new ShadeShulkerRecipe()));

    @Override
    public boolean matches(CraftingInput input, Level level) {
        return !assemble(input).isEmpty();
    }

    @Override
    public ItemStack assemble(CraftingInput input) {
        // Exactly two non-empty slots are needed: a box plus a dye works, and any third item
        // fails.
        if (input.ingredientCount() != 2) return ItemStack.EMPTY;
        ItemStack box = ItemStack.EMPTY;
        SeasonPalette shade = null;
        for (int i = 0; i < input.size(); i++) {
            ItemStack stack = input.getItem(i);
            // With two boxes the later one wins and shade stays null, so the result is EMPTY.
            if (stack.getItem() instanceof BlockItem item && item.getBlock() instanceof ShulkerBoxBlock) box = stack;
            else if (!stack.isEmpty()) shade = SeasonPalette.dye(stack);
        }
        // Vanilla shades are dyed by the vanilla recipe; only custom shades have their own box.
        if (box.isEmpty() || shade == null || !shade.custom()) return ItemStack.EMPTY;
        // The result item is looked up by name: the shade's id followed by "_shulker_box".
        ItemStack result = new ItemStack(SeasonContent.ITEMS.get(shade.id + "_shulker_box").get());
        // Copies the box's component changes, such as its contents, onto the new box.
        result.applyComponents(box.getComponentsPatch());
        return result;
    }

    @Override
    public RecipeSerializer<ShadeShulkerRecipe> getSerializer() {
        return SERIALIZER;
    }
}
