/*
 * Banner block that hands the vanilla constructor its shade's nearest vanilla colour and keeps the
 * exact shade in a public field.
 */
package dev.zenrivia.content;

import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ShadeBannerBlock extends BannerBlock {
    public final SeasonPalette shade;

    public ShadeBannerBlock(SeasonPalette shade, BlockBehaviour.Properties properties) {
        super(shade.nearestVanilla(), properties);
        this.shade = shade;
    }
}
