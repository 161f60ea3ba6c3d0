// Stand-in for Minecraft: net.minecraft.client.renderer.block.BlockAndTintGetter, only the members this mod uses.
package net.minecraft.client.renderer.block;

import net.minecraft.world.level.BlockGetter;

public interface BlockAndTintGetter extends BlockGetter {
}
