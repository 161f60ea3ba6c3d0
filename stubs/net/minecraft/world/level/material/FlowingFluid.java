// Stand-in for Minecraft: net.minecraft.world.level.material.FlowingFluid, only the members this mod uses.
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
    private final FlowingFluid source;
    private FlowingFluid flowing;
    private final FluidState[] flowingStates = new FluidState[9];
    FlowingFluid(FlowingFluid source) { super(false); this.source = source == null ? this : source; if (source != null) source.flowing = this; }
    public Fluid getSource() { return source; }
    public Fluid getFlowing() { return source.flowing; }
    /**
     * falling is ignored here and in getFlowing; Minecraft sets the FALLING property.
     */
    public FluidState getSource(boolean falling) { return source.defaultFluidState(); }
    public FluidState getFlowing(int amount, boolean falling) {
        FlowingFluid f = source.flowing;
        if (f.flowingStates[amount] == null) f.flowingStates[amount] = new FluidState(f, amount, false);
        return f.flowingStates[amount];
    }
}
