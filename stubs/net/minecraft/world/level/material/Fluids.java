// Stand-in for Minecraft: net.minecraft.world.level.material.Fluids, only the members this mod uses.
package net.minecraft.world.level.material;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

public final class Fluids {
    private Fluids() {}
    public static final Fluid EMPTY = register("empty", new Fluid(true));
    public static final FlowingFluid WATER = register("water", new FlowingFluid(null));
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(WATER));
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid(null));
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(LAVA));
    static {
        // Fixed tag members bound at class load; Minecraft fills tags from data packs.
        BuiltInRegistries.FLUID.bindTag(FluidTags.WATER, List.of(WATER, FLOWING_WATER));
        BuiltInRegistries.FLUID.bindTag(FluidTags.LAVA, List.of(LAVA, FLOWING_LAVA));
    }
    private static <T extends Fluid> T register(String name, T fluid) { return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), fluid); }
}
