// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.MeshDefinition, only the members this mod uses.
package net.minecraft.client.model.geom.builders;

import net.minecraft.client.model.geom.PartPose;

public class MeshDefinition {
    private final PartDefinition root = new PartDefinition(CubeListBuilder.create(), PartPose.ZERO);
    public PartDefinition getRoot() { return root; }
}
