// Stand-in for Minecraft: net.minecraft.world.level.block.ShulkerBoxBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ShulkerBoxBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds no items and has no opening behaviour here, unlike Minecraft's shulker box block.
 */
public class ShulkerBoxBlock extends BaseEntityBlock {
    private final DyeColor color;
    public ShulkerBoxBlock(DyeColor color, Properties properties) { super(properties); this.color = color; }
    @Override protected MapCodec<? extends ShulkerBoxBlock> codec() { return simpleCodec(p -> new ShulkerBoxBlock(color, p)); }
    public DyeColor getColor() { return color; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new ShulkerBoxBlockEntity(color, pos, state); }
}
