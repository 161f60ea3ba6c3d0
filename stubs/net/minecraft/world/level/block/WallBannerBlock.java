// Stand-in for Minecraft: net.minecraft.world.level.block.WallBannerBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.DyeColor;

public class WallBannerBlock extends AbstractBannerBlock {
    public WallBannerBlock(DyeColor color, Properties properties) { super(color, properties); }
    @Override protected MapCodec<? extends WallBannerBlock> codec() { return simpleCodec(p -> new WallBannerBlock(getColor(), p)); }
}
