/*
 * Shulker box block that passes its shade's nearest vanilla colour to the vanilla constructor and
 * keeps the exact shade in a public field.
 */
package dev.zenrivia.content;

import net.minecraft.world.level.block.ShulkerBoxBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public final class ShadeShulkerBlock extends ShulkerBoxBlock {
    public final SeasonPalette shade;

    public ShadeShulkerBlock(SeasonPalette shade, BlockBehaviour.Properties properties) {
        super(shade.nearestVanilla(), properties);
        this.shade = shade;
    }
}
