// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.CubeListBuilder, only the members this mod uses.
package net.minecraft.client.model.geom.builders;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
    private final List<ModelPart.Cube> cubes = new ArrayList<>();
    public static CubeListBuilder create() { return new CubeListBuilder(); }
    /**
     * Texture offset is ignored, unlike Minecraft.
     */
    public CubeListBuilder texOffs(int u, int v) { return this; }
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth) { cubes.add(new ModelPart.Cube(x, y, z, x + width, y + height, z + depth)); return this; }
    /**
     * Deformation is ignored, unlike Minecraft, which grows the box.
     */
    public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth, CubeDeformation deformation) { return addBox(x, y, z, width, height, depth); }
    List<ModelPart.Cube> cubes() { return List.copyOf(cubes); }
}
