/*
 * Derives a per-texel snow marker map from an entity model's geometry. The constructor walks the
 * part tree once, composing each part's initial pose into a matrix. It passes every cube through a
 * SurfaceSampler, which keeps quads facing sideways or upward in the world as Face records holding
 * a UV rectangle and three corner heights. markers rasterises those faces onto a texture-sized
 * grid through MobSnowRules. Masks are cached per model, and id tells them apart in callers' cache
 * keys.
 */
package dev.zenrivia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.zenrivia.gameplay.MobSnowRules;
import dev.zenrivia.mixin.client.SnowModelParts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * Per-model surface fallback for textures where no authored mask is present.
 *
 * Every cube quad is transformed through the initial pose of the part hierarchy. Quads whose
 * normal points down in model space (up in the world) or sideways become candidates.
 */
public final class MobSnowMask {
    /**
     * Weak keys drop a mask once its model is otherwise unreferenced; a mask is built only on a
     * model's first lookup.
     */
    private static final Map<EntityModel<?>, MobSnowMask> MODELS = new WeakHashMap<>();
    private static int nextId;
    private final List<Face> faces;
    final int id = nextId++;

    private MobSnowMask(EntityModel<?> model) {
        faces = new ArrayList<>();
        collect(model.root(), "", false, new Matrix4f(), faces);
    }

    public static MobSnowMask forModel(EntityModel<?> model) {
        return MODELS.computeIfAbsent(model, MobSnowMask::new);
    }

    boolean isEmpty() {
        return faces.isEmpty();
    }

    private static void collect(ModelPart part, String name, boolean head, Matrix4f parent, List<Face> faces) {
        // Returning here drops the whole subtree: a part named with leg, foot, hoof or eye adds no
        // faces, and neither do any of its children. Head status passes down to all descendants.
        if (name.contains("leg") || name.contains("foot") || name.contains("hoof") || name.contains("eye")) return;
        boolean rigidHead = head || name.contains("head") || name.contains("hat");
        PartPose pose = part.getInitialPose();
        Matrix4f transform = new Matrix4f(parent).translate(pose.x(), pose.y(), pose.z()).rotateZYX(pose.zRot(), pose.yRot(), pose.xRot());
        SnowModelParts parts = (SnowModelParts) part;
        SurfaceSampler sampler = new SurfaceSampler(transform, faces, rigidHead);
        // An identity pose makes cubes emit part-local vertices, so placement comes only from the
        // transform held by the sampler.
        PoseStack.Pose entry = new PoseStack().last();
        for (ModelPart.Cube cube : parts.zenriVia$cubes()) cube.compile(entry, sampler, 0, 0, -1);
        parts.zenriVia$children().forEach((childName, child) -> collect(child, childName, rigidHead, transform, faces));
    }

    /**
     * Groups vertices four at a time into one quad; only the full addVertex records data, and
     * every other call is ignored.
     */
    private static final class SurfaceSampler implements VertexConsumer {
        private final Matrix4f transform;
        private final List<Face> faces;
        private final boolean head;
        private final float[] u = new float[4];
        private final float[] v = new float[4];
        private final float[] modelY = new float[4];
        private final Vector3f point = new Vector3f();
        private int index;

        private SurfaceSampler(Matrix4f transform, List<Face> faces, boolean head) {
            this.transform = transform;
            this.faces = faces;
            this.head = head;
        }

        public VertexConsumer addVertex(float x, float y, float z) {
            return this;
        }

        public void addVertex(float x, float y, float z, int color, float textureU, float textureV,
                int overlay, int light, float normalX, float normalY, float normalZ) {
            u[index] = textureU;
            v[index] = textureV;
            // Only the transformed height is kept; positions are multiplied by 16 first to match
            // the scale of the pose offsets.
            modelY[index] = transform.transformPosition(point.set(x * 16.0F, y * 16.0F, z * 16.0F)).y;
            if (++index < 4) return;
            index = 0;
            float upward = transform.transformDirection(point.set(normalX, normalY, normalZ)).normalize().y;
            // Model Y grows downward, so upward above 0.3 means the face points down in the world
            // and is dropped. Normal (0,1,0) gives 1 and is rejected; (1,0,0) gives 0 and is kept
            // as a side; (0,-1,0) gives -1 and is later flagged as top.
            if (upward > 0.3F) return;

            float minU = Float.POSITIVE_INFINITY;
            float minV = minU;
            float maxU = -minU;
            float maxV = -minU;
            for (int i = 0; i < 4; i++) {
                minU = Math.min(minU, u[i]);
                maxU = Math.max(maxU, u[i]);
                minV = Math.min(minV, v[i]);
                maxV = Math.max(maxV, v[i]);
            }
            // Degenerate UV quads are skipped, which also keeps markers from dividing by a zero
            // span.
            if (minU >= maxU || minV >= maxV) return;
            float y00 = 0.0F;
            float y10 = 0.0F;
            float y01 = 0.0F;
            // Takes the heights at UV corners (min,min), (max,min) and (min,max); a corner without
            // an exact match stays 0.
            for (int i = 0; i < 4; i++) {
                if (u[i] == minU && v[i] == minV) y00 = modelY[i];
                if (u[i] == maxU && v[i] == minV) y10 = modelY[i];
                if (u[i] == minU && v[i] == maxV) y01 = modelY[i];
            }
            faces.add(new Face(minU, minV, maxU, maxV, y00, y10, y01, upward < -0.5F, head));
        }

        public VertexConsumer setColor(int red, int green, int blue, int alpha) { return this; }
        @Override public VertexConsumer setColor(int color) { return this; }
        @Override public VertexConsumer setUv(float u, float v) { return this; }
        @Override public VertexConsumer setUv1(int u, int v) { return this; }
        @Override public VertexConsumer setUv2(int u, int v) { return this; }
        public VertexConsumer setUv3(float u, float v) { return this; }
        public VertexConsumer setNormal(float x, float y, float z) { return this; }
        public VertexConsumer setLineWidth(float width) { return this; }
    }

    /**
     * The value 4 marks untouched texels. Each texel keeps the lowest level any face assigns, and
     * untouched ones end as 0. Example: width 64 with u0 0.25 and u1 0.5 covers columns 16 to 31,
     * and column 16 samples u = (16.5/64 - 0.25)/0.25 = 0.03125.
     */
    int[] markers(int width, int height) {
        int[] result = new int[width * height];
        Arrays.fill(result, 4);
        for (Face face : faces) {
            // The three known corners span a parallelogram, so the fourth height is y1 + y2 - y0.
            float fourthY = face.y1 + face.y2 - face.y0;
            float minY = Math.min(Math.min(face.y0, face.y1), Math.min(face.y2, fourthY));
            float maxY = Math.max(Math.max(face.y0, face.y1), Math.max(face.y2, fourthY));
            int x0 = Math.max(0, Math.round(face.u0 * width));
            int x1 = Math.min(width, Math.round(face.u1 * width));
            int y0 = Math.max(0, Math.round(face.v0 * height));
            int y1 = Math.min(height, Math.round(face.v1 * height));
            for (int y = y0; y < y1; y++) {
                for (int x = x0; x < x1; x++) {
                    float u = ((x + 0.5F) / width - face.u0) / (face.u1 - face.u0);
                    float v = ((y + 0.5F) / height - face.v0) / (face.v1 - face.v0);
                    // Height on the face's plane at this texel, measured above the lowest corner,
                    // so it ranges from 0 to maxY - minY.
                    float depth = face.y0 + u * (face.y1 - face.y0) + v * (face.y2 - face.y0) - minY;
                    // Passes the UV axis along which height changes least.
                    float side = Math.abs(face.y1 - face.y0) > Math.abs(face.y2 - face.y0) ? v : u;
                    int level = MobSnowRules.surfaceIndex(depth, maxY - minY, side, face.u0 * 17.0F + face.v0 * 11.0F, face.top, face.head);
                    if (level >= 0) {
                        int target = x + y * width;
                        result[target] = Math.min(result[target], level);
                    }
                }
            }
        }
        for (int i = 0; i < result.length; i++) result[i] = result[i] == 4 ? 0 : MobSnowRules.marker(result[i]);
        return result;
    }

    private record Face(float u0, float v0, float u1, float v1, float y0, float y1, float y2,
                        boolean top, boolean head) {
    }
}
