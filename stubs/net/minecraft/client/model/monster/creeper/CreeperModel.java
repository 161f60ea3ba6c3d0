// Stand-in for Minecraft: net.minecraft.client.model.monster.creeper.CreeperModel, only the members this mod uses.
package net.minecraft.client.model.monster.creeper;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;

/**
 * There is no setupAnim override, so only the pose reset runs, while Minecraft's creeper turns its
 * head and swings its legs.
 */
public class CreeperModel extends EntityModel<CreeperRenderState> {
    public CreeperModel(ModelPart root) { super(root); }
    public static LayerDefinition createBodyLayer(CubeDeformation deformation) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8, deformation), PartPose.offset(0, 6, 0));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4, deformation), PartPose.offset(0, 6, 0));
        CubeListBuilder leg = CubeListBuilder.create().addBox(-2, 0, -2, 4, 6, 4, deformation);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-2, 18, 4));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(2, 18, 4));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-2, 18, -4));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(2, 18, -4));
        return LayerDefinition.create(mesh, 64, 32);
    }
}
