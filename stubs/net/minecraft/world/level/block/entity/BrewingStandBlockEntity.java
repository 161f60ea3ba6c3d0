// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BrewingStandBlockEntity, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class BrewingStandBlockEntity extends BlockEntity {
    public BrewingStandBlockEntity(BlockPos pos, BlockState state) { super(BlockEntityTypes.BREWING_STAND, pos, state); }
}
