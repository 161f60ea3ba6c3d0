// Stand-in for Minecraft: com.mojang.blaze3d.pipeline.RenderPipeline, only the members this mod uses.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String name) {
}
