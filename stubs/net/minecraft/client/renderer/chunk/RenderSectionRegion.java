// Stand-in for Minecraft: net.minecraft.client.renderer.chunk.RenderSectionRegion, only the members this mod uses.
package net.minecraft.client.renderer.chunk;

import net.minecraft.client.renderer.block.BlockAndTintGetter;

public abstract class RenderSectionRegion implements BlockAndTintGetter {
}
