// Stand-in for Minecraft: net.minecraft.world.level.block.AbstractBannerBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractBannerBlock extends BaseEntityBlock {
    private final DyeColor color;
    protected AbstractBannerBlock(DyeColor color, Properties properties) { super(properties); this.color = color; }
    @Override protected abstract MapCodec<? extends AbstractBannerBlock> codec();
    public DyeColor getColor() { return color; }
    @Override public BlockEntity newBlockEntity(BlockPos pos, BlockState state) { return new BannerBlockEntity(pos, state, color); }
}
