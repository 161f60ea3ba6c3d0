// Stand-in for Minecraft: net.minecraft.world.level.block.BannerBlock, only the members this mod uses.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.world.item.DyeColor;

public class BannerBlock extends AbstractBannerBlock {
    public BannerBlock(DyeColor color, Properties properties) { super(color, properties); }
    @Override protected MapCodec<? extends BannerBlock> codec() { return simpleCodec(p -> new BannerBlock(getColor(), p)); }
    public enum AttachmentType { GROUND, WALL }
}
