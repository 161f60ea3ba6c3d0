/*
 * Wall-mounted banner variant: the vanilla constructor gets the shade's nearest vanilla colour,
 * while the exact shade stays readable in a public field.
 */
package dev.zenrivia.content;

import net.minecraft.world.level.block.WallBannerBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ShadeWallBannerBlock extends WallBannerBlock {
    public final SeasonPalette shade;

    public ShadeWallBannerBlock(SeasonPalette shade, BlockBehaviour.Properties properties) {
        super(shade.nearestVanilla(), properties);
        this.shade = shade;
    }
}
