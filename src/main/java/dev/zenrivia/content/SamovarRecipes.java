/*
 * Provides the item tests and recipe table for the samovar. water and poison recognise potion
 * items by their contents, and result maps the herb, water and container slots to the drink they
 * brew, or to an empty stack when no recipe matches.
 */
package dev.zenrivia.content;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraft.world.level.block.Blocks;

public final class SamovarRecipes {
    private SamovarRecipes() {
    }

    public static boolean water(ItemStack stack) {
        // The item must be a plain potion; the same contents on any other item do not count.
        return stack.is(Items.POTION)
                && stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY).is(Potions.WATER);
    }

    public static boolean poison(ItemStack stack) {
        if (!stack.is(Items.POTION)) return false;
        PotionContents contents = stack.getOrDefault(DataComponents.POTION_CONTENTS, PotionContents.EMPTY);
        // Any of the three poison variants counts.
        return contents.is(Potions.POISON) || contents.is(Potions.LONG_POISON) || contents.is(Potions.STRONG_POISON);
    }

    public static ItemStack result(ItemStack herb, ItemStack water, ItemStack container) {
        // This is checked before the water test, so the antiseptic bowl brews with slot 1 empty.
        if (container.is(Items.BOWL) && poison(herb)) return new ItemStack(NovemberContent.ANTISEPTIC_BOWL.get());
        if (!water(water)) return ItemStack.EMPTY;
        // Tea needs a cup and the other drinks need a bowl, so the herb and the container must
        // both match.
        if (container.is(NovemberContent.CUP.get()) && (herb.is(NovemberContent.DRY_GRASS.get())
                || herb.is(Blocks.SHORT_DRY_GRASS.asItem()) || herb.is(Blocks.TALL_DRY_GRASS.asItem()))) {
            return new ItemStack(NovemberContent.TEA.get());
        }
        if (container.is(Items.BOWL)) {
            if (herb.is(Items.SHORT_GRASS) || herb.is(Items.TALL_GRASS)) return new ItemStack(NovemberContent.HERBAL.get());
            if (herb.is(NovemberContent.MINT.get())) return new ItemStack(NovemberContent.MINT_DECOCTION.get());
        }
        // An empty result makes canBrew false in SamovarBlockEntity, so no fuel is taken and no
        // progress is made.
        return ItemStack.EMPTY;
    }
}
