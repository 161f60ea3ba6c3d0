// Stand-in for Minecraft: net.minecraft.client.renderer.blockentity.state.BannerRenderState, only the members this mod uses.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.world.level.block.BannerBlock;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import org.joml.Matrix4f;

public class BannerRenderState extends BlockEntityRenderState {
    public BannerBlock.AttachmentType attachmentType;
    public Matrix4f transformation = new Matrix4f();
    public BannerPatternLayers patterns;
    public float phase;
}
