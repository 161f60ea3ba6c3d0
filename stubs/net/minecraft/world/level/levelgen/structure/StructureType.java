// Stand-in for Minecraft: net.minecraft.world.level.levelgen.structure.StructureType, only the members this mod uses.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.MapCodec;

@FunctionalInterface
public interface StructureType<S extends Structure> {
    MapCodec<S> codec();
}
