// Stand-in for Minecraft: net.minecraft.client.model.HumanoidModel, only the members this mod uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

/**
 * There is no setupAnim override here, so only Model's pose reset runs, whereas Minecraft's
 * humanoid model also swings the limbs and turns the head.
 */
public class HumanoidModel<T extends LivingEntityRenderState> extends EntityModel<T> {
    public final ModelPart head, body, rightArm, leftArm, rightLeg, leftLeg;
    public HumanoidModel(ModelPart root) {
        super(root);
        head = root.getChild("head"); body = root.getChild("body"); rightArm = root.getChild("right_arm");
        leftArm = root.getChild("left_arm"); rightLeg = root.getChild("right_leg"); leftLeg = root.getChild("left_leg");
    }
    public static MeshDefinition createMesh(CubeDeformation deformation, float yOffset) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        PartDefinition head = root.addOrReplaceChild("head", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8, deformation), PartPose.offset(0, yOffset, 0));
        // The hat uses the head's deformation unchanged here, while Minecraft grows it by a
        // further 0.5.
        head.addOrReplaceChild("hat", CubeListBuilder.create().addBox(-4, -8, -4, 8, 8, 8, deformation), PartPose.ZERO);
        root.addOrReplaceChild("body", CubeListBuilder.create().addBox(-4, 0, -2, 8, 12, 4, deformation), PartPose.offset(0, yOffset, 0));
        root.addOrReplaceChild("right_arm", CubeListBuilder.create().addBox(-3, -2, -2, 4, 12, 4, deformation), PartPose.offset(-5, 2 + yOffset, 0));
        root.addOrReplaceChild("left_arm", CubeListBuilder.create().addBox(-1, -2, -2, 4, 12, 4, deformation), PartPose.offset(5, 2 + yOffset, 0));
        root.addOrReplaceChild("right_leg", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4, deformation), PartPose.offset(-1.9F, 12 + yOffset, 0));
        root.addOrReplaceChild("left_leg", CubeListBuilder.create().addBox(-2, 0, -2, 4, 12, 4, deformation), PartPose.offset(1.9F, 12 + yOffset, 0));
        return mesh;
    }
}
