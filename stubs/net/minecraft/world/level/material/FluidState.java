// Stand-in for Minecraft: net.minecraft.world.level.material.FluidState, only the members this mod uses.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
    private final Fluid fluid;
    private final int amount;
    private final boolean source;
    /**
     * Amount and source are stored here; Minecraft asks the fluid type for both.
     */
    FluidState(Fluid fluid, int amount, boolean source) { this.fluid = fluid; this.amount = amount; this.source = source; }
    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean isSource() { return source; }
    public int getAmount() { return amount; }
    public float getOwnHeight() { return amount / 9.0F; }
    public boolean is(Fluid other) { return fluid == other; }
    public boolean is(TagKey<Fluid> tag) { return !isEmpty() && fluid.is(tag); }
    public boolean isSourceOfType(Fluid other) { return source && fluid == other; }
    @Override public String toString() { return fluid + (source ? "" : "[" + amount + "]"); }
}
