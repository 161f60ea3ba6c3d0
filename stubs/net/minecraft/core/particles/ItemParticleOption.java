// Stand-in for Minecraft: net.minecraft.core.particles.ItemParticleOption, only the members this mod uses.
package net.minecraft.core.particles;

import net.minecraft.world.item.ItemStack;

public class ItemParticleOption implements ParticleOptions {
    private final ParticleType<ItemParticleOption> type;
    private final ItemStack item;
    /**
     * Accepts an empty stack; Minecraft's constructor throws on one.
     */
    public ItemParticleOption(ParticleType<ItemParticleOption> type, ItemStack item) { this.type = type; this.item = item.copy(); }
    @Override public ParticleType<ItemParticleOption> getType() { return type; }
    public ItemStack getItem() { return item; }
}
