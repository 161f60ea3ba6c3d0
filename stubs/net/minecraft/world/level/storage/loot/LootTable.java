// Stand-in for Minecraft: net.minecraft.world.level.storage.loot.LootTable, only the members this mod uses.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of(), Optional.empty());
    private final List<ItemStack> items;
    private final Optional<Identifier> randomSequence;
    public LootTable(List<ItemStack> items, Optional<Identifier> randomSequence) { this.items = List.copyOf(items); this.randomSequence = randomSequence; }
    public Optional<Identifier> getRandomSequence() { return randomSequence; }
    /**
     * Emits copies of all stored items and ignores the context; Minecraft rolls the table's pools
     * randomly.
     */
    public void getRandomItemsRaw(LootContext context, Consumer<ItemStack> output) { for (ItemStack stack : items) output.accept(stack.copy()); }
}
