// Stand-in for Minecraft: net.minecraft.world.level.material.Fluid, only the members this mod uses.
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public class Fluid {
    private final FluidState defaultState;
    /**
     * Flowing fluids get a source default state here; Minecraft never marks flowing states as
     * source.
     */
    protected Fluid(boolean empty) { this.defaultState = new FluidState(this, empty ? 0 : 8, !empty); }
    public FluidState defaultFluidState() { return defaultState; }
    public boolean isSame(Fluid other) { return other == this || this instanceof FlowingFluid f && other instanceof FlowingFluid g && f.getSource() == g.getSource(); }
    public boolean is(TagKey<Fluid> tag) { return net.minecraft.core.registries.BuiltInRegistries.FLUID.isInTag(tag, this); }
    public boolean isEmpty() { return this == Fluids.EMPTY; }
    @Override public String toString() { Object id = net.minecraft.core.registries.BuiltInRegistries.FLUID.getKey(this); return id == null ? "fluid" : id.toString(); }
}
