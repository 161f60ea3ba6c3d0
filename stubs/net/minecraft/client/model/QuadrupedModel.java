// Stand-in for Minecraft: net.minecraft.client.model.QuadrupedModel, only the members this mod uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * There is no setupAnim override, so only the pose reset runs, while Minecraft's quadruped turns
 * its head and swings its legs.
 */
public class QuadrupedModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    protected final ModelPart head, body, rightHindLeg, leftHindLeg, rightFrontLeg, leftFrontLeg;
    protected QuadrupedModel(ModelPart root) {
        super(root);
        head = root.getChild("head"); body = root.getChild("body");
        rightHindLeg = root.getChild("right_hind_leg"); leftHindLeg = root.getChild("left_hind_leg");
        rightFrontLeg = root.getChild("right_front_leg"); leftFrontLeg = root.getChild("left_front_leg");
    }
    public static MeshDefinition createBodyMesh(int legSize, CubeDeformation deformation) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -4, -8, 8, 8, 8, deformation), PartPose.offset(0, 18 - legSize, -6));
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-5, -10, -7, 10, 16, 8, deformation), PartPose.offsetAndRotation(0, 17 - legSize, 2, (float) Math.PI / 2, 0, 0));
        CubeListBuilder leg = CubeListBuilder.create().addBox(-2, 0, -2, 4, legSize, 4, deformation);
        root.addOrReplaceChild("right_hind_leg", leg, PartPose.offset(-3, 24 - legSize, 7));
        root.addOrReplaceChild("left_hind_leg", leg, PartPose.offset(3, 24 - legSize, 7));
        root.addOrReplaceChild("right_front_leg", leg, PartPose.offset(-3, 24 - legSize, -5));
        root.addOrReplaceChild("left_front_leg", leg, PartPose.offset(3, 24 - legSize, -5));
        return mesh;
    }
}
