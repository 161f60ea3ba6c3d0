// Stand-in for Minecraft: net.minecraft.world.level.block.entity.BannerBlockEntity, only the members this mod uses.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.AbstractBannerBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Patterns are kept only in memory: nothing here saves or loads them, unlike Minecraft's banner
 * block entity.
 */
public class BannerBlockEntity extends BlockEntity {
    private final DyeColor baseColor;
    private BannerPatternLayers patterns = BannerPatternLayers.EMPTY;
    public BannerBlockEntity(BlockPos pos, BlockState state) { this(pos, state, state.getBlock() instanceof AbstractBannerBlock banner ? banner.getColor() : DyeColor.WHITE); }
    public BannerBlockEntity(BlockPos pos, BlockState state, DyeColor color) { super(BlockEntityTypes.BANNER, pos, state); this.baseColor = color; }
    public DyeColor getBaseColor() { return baseColor; }
    public BannerPatternLayers getPatterns() { return patterns; }
    public void setPatterns(BannerPatternLayers patterns) { this.patterns = patterns; setChanged(); }
}
