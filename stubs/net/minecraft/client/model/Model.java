// Stand-in for Minecraft: net.minecraft.client.model.Model, only the members this mod uses.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;

public abstract class Model<S> {
    protected final ModelPart root;
    protected Model(ModelPart root) { this.root = root; }
    public final ModelPart root() { return root; }
    public void setupAnim(S state) { resetPose(); }
    public final void resetPose() { root.resetAllPoses(); }
}
