// Stand-in for Minecraft: net.minecraft.client.renderer.RenderPipelines, only the members this mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.pipeline.RenderPipeline;

public final class RenderPipelines {
    public static final RenderPipeline GUI_TEXTURED = new RenderPipeline("gui_textured");
    private RenderPipelines() { }
}
