// Stand-in for Minecraft: net.minecraft.client.model.animal.polarbear.PolarBearModel, only the members this mod uses.
package net.minecraft.client.model.animal.polarbear;

import net.minecraft.client.model.QuadrupedModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.state.PolarBearRenderState;

public class PolarBearModel extends QuadrupedModel<PolarBearRenderState> {
    public PolarBearModel(ModelPart root) { super(root); }
    /**
     * Plain quadruped mesh here, while Minecraft builds its own bear boxes.
     */
    public static LayerDefinition createBodyLayer() { return LayerDefinition.create(createBodyMesh(10, CubeDeformation.NONE), 128, 64); }
    @Override public void setupAnim(PolarBearRenderState state) { super.setupAnim(state); }
}
