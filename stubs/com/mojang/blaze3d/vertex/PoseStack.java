// Stand-in for Minecraft: com.mojang.blaze3d.vertex.PoseStack, only the members this mod uses.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Matrix4fc;
import org.joml.Quaternionfc;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();
    public PoseStack() { poses.add(new Pose(new Matrix4f(), new Matrix3f())); }
    public void pushPose() { Pose last = last(); poses.addLast(new Pose(new Matrix4f(last.pose), new Matrix3f(last.normal))); }
    public void popPose() { poses.removeLast(); }
    public Pose last() { return poses.getLast(); }
    public boolean clear() { return poses.size() == 1; }
    public void translate(double x, double y, double z) { translate((float) x, (float) y, (float) z); }
    public void translate(float x, float y, float z) { last().pose.translate(x, y, z); }
    public void scale(float x, float y, float z) { last().pose.scale(x, y, z); if (x != 0 && y != 0 && z != 0) last().normal.scale(1 / x, 1 / y, 1 / z); }
    public void rotate(Quaternionfc rotation) { last().pose.rotate(rotation); last().normal.rotate(rotation); }
    public void mulPose(Quaternionfc rotation) { rotate(rotation); }
    /**
     * Only the position matrix is multiplied here; Minecraft's PoseStack also updates the normal
     * matrix.
     */
    public void mulPose(Matrix4fc matrix) { last().pose.mul(matrix); }

    public static final class Pose {
        private final Matrix4f pose;
        private final Matrix3f normal;
        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }
        public Matrix4f pose() { return pose; }
        public Matrix3f normal() { return normal; }
    }
}
