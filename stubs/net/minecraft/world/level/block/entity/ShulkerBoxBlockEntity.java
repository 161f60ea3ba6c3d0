// Stand-in for Minecraft: net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no items or lid state, unlike Minecraft's shulker box entity with its 27 slots.
 */
public class ShulkerBoxBlockEntity extends BlockEntity {
    private final DyeColor color;
    public ShulkerBoxBlockEntity(DyeColor color, BlockPos pos, BlockState state) { super(BlockEntityTypes.SHULKER_BOX, pos, state); this.color = color; }
    public ShulkerBoxBlockEntity(BlockPos pos, BlockState state) { this(state.getBlock() instanceof ShulkerBoxBlock box ? box.getColor() : null, pos, state); }
    public DyeColor getColor() { return color; }
}
