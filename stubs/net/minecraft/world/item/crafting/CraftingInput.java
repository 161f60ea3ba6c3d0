// Stand-in for Minecraft: net.minecraft.world.item.crafting.CraftingInput, only the members this mod uses.
package net.minecraft.world.item.crafting;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public final class CraftingInput implements RecipeInput {
    public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());
    private final int width;
    private final int height;
    private final List<ItemStack> items;
    private final int ingredientCount;

    private CraftingInput(int width, int height, List<ItemStack> items) {
        this.width = width; this.height = height; this.items = items;
        this.ingredientCount = (int) items.stream().filter(s -> !s.isEmpty()).count();
    }

    /**
     * Empty edge rows and columns stay here; the game trims them, so a 3x3 grid with one item
     * gives a 1x1 input.
     */
    public static CraftingInput of(int width, int height, List<ItemStack> items) {
        if (width * height != items.size()) throw new IllegalArgumentException("Wrong item count for " + width + "x" + height + ": " + items.size());
        return width == 0 || height == 0 ? EMPTY : new CraftingInput(width, height, List.copyOf(items));
    }

    @Override public ItemStack getItem(int index) { return items.get(index); }
    @Override public int size() { return items.size(); }
    @Override public boolean isEmpty() { return ingredientCount == 0; }
    public int width() { return width; }
    public int height() { return height; }
    public int ingredientCount() { return ingredientCount; }
}
