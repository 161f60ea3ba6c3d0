// Stand-in for Minecraft: net.minecraft.world.ItemStackWithSlot, only the members this mod uses.
package net.minecraft.world;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.world.item.ItemStack;

public record ItemStackWithSlot(int slot, ItemStack stack) {
    /**
     * Minecraft inlines the stack's fields beside a byte Slot instead.
     */
    public static final Codec<ItemStackWithSlot> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("Slot").forGetter(ItemStackWithSlot::slot),
            ItemStack.CODEC.fieldOf("Item").forGetter(ItemStackWithSlot::stack)).apply(i, ItemStackWithSlot::new));
}
