// Stand-in for Minecraft: com.mojang.blaze3d.vertex.VertexConsumer, only the members this mod uses.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);
    VertexConsumer setColor(int red, int green, int blue, int alpha);
    VertexConsumer setUv(float u, float v);
    VertexConsumer setUv1(int u, int v);
    VertexConsumer setUv2(int u, int v);
    VertexConsumer setNormal(float x, float y, float z);
    default VertexConsumer setColor(int argb) { return setColor(argb >> 16 & 255, argb >> 8 & 255, argb & 255, argb >>> 24); }
    default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
        Vector3f point = pose.pose().transformPosition(x, y, z, new Vector3f());
        return addVertex(point.x, point.y, point.z);
    }
    default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
        // This stub keeps the transformed length, while Minecraft normalizes the normal unless the
        // pose's normals are marked trusted.
        Vector3f normal = pose.normal().transform(x, y, z, new Vector3f());
        return setNormal(normal.x, normal.y, normal.z);
    }
    default void addVertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
        addVertex(x, y, z).setColor(color).setUv(u, v).setUv1(overlay & 65535, overlay >> 16).setUv2(light & 65535, light >> 16).setNormal(nx, ny, nz);
    }
}
