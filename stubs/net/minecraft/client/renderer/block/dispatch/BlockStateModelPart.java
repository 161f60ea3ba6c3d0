// Stand-in for Minecraft: net.minecraft.client.renderer.block.dispatch.BlockStateModelPart, only the members this mod uses.
package net.minecraft.client.renderer.block.dispatch;

public interface BlockStateModelPart {
}
