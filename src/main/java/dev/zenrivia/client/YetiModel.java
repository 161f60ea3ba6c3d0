/*
 * Builds the yeti model from two JSON resources in Bedrock geometry and animation layout. bake
 * turns the bones and cubes into a tree of model parts under an "anchor" part offset by 24,
 * flipping Y and negating the X and Z rotations. The constructor then indexes each baked bone part
 * by name. Every frame, setupAnim lets the base class reset the pose and then adds an animation
 * pose on top, either the one carried by the render state or one sampled from YetiAnimations by
 * clip and time.
 */
package dev.zenrivia.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.gameplay.YetiAnimations;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.util.Mth;

/** Builds the Yeti model from its Bedrock geometry and animation JSON. */
public final class YetiModel extends EntityModel<YetiRenderState> {
    /**
     * Maps a bone name to its baked part. Parents must be listed before their children in the
     * JSON, because each child is looked up through its parent's entry.
     */
    private final Map<String, ModelPart> bones = new HashMap<>();
    private final YetiAnimations animations;

    public YetiModel() {
        // Both files are read through the client resource manager in the mod's namespace, so
        // resources must already be loaded.
        this(read("geo/yeti.geo.json"), read("animations/yeti.animation.json"));
    }

    private YetiModel(JsonObject geometry, JsonObject animations) {
        super(bake(geometry));
        this.animations = new YetiAnimations(animations);
        // Walks the bones in the same order as bake, so each parent part is already indexed when
        // its children are reached.
        JsonArray defs = geometry.getAsJsonArray("minecraft:geometry")
                .get(0).getAsJsonObject().getAsJsonArray("bones");
        for (JsonElement entry : defs) {
            JsonObject bone = entry.getAsJsonObject();
            String name = bone.get("name").getAsString();
            ModelPart parent = bone.has("parent")
                    ? bones.get(bone.get("parent").getAsString())
                    : root.getChild("anchor");
            bones.put(name, parent.getChild(name));
        }
    }

    private static JsonObject read(String path) {
        try (var reader = Minecraft.getInstance().getResourceManager()
                .getResourceOrThrow(ZenriVia.id(path)).openAsReader()) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Invalid Yeti resource " + path, e);
        }
    }

    private static float[] vector(JsonObject object, String key) {
        // A missing key yields a zero vector, so bones and cubes may omit pivot or rotation.
        if (!object.has(key)) {
            return new float[] {0, 0, 0};
        }
        JsonArray values = object.getAsJsonArray(key);
        return new float[] {values.get(0).getAsFloat(), values.get(1).getAsFloat(), values.get(2).getAsFloat()};
    }

    private static ModelPart bake(JsonObject json) {
        JsonObject geometry = json.getAsJsonArray("minecraft:geometry").get(0).getAsJsonObject();
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition anchor = mesh.getRoot().addOrReplaceChild("anchor", CubeListBuilder.create(),
                PartPose.offset(0, 24, 0));
        Map<String, PartDefinition> parts = new HashMap<>();
        Map<String, float[]> pivots = new HashMap<>();
        for (JsonElement entry : geometry.getAsJsonArray("bones")) {
            JsonObject bone = entry.getAsJsonObject();
            String name = bone.get("name").getAsString();
            String parent = bone.has("parent") ? bone.get("parent").getAsString() : null;
            float[] pivot = vector(bone, "pivot");
            // A bone's offset is its pivot relative to its parent's pivot, with Y reversed for the
            // model's downward Y. A parent pivot of (0, 12, 0) and a child pivot of (0, 20, 2)
            // give an offset of (0, −8, 2).
            float[] origin = parent == null ? new float[] {0, 0, 0} : pivots.get(parent);
            float[] rotation = vector(bone, "rotation");
            PartDefinition part = (parent == null ? anchor : parts.get(parent))
                    .addOrReplaceChild(name, CubeListBuilder.create(), PartPose.offsetAndRotation(
                            pivot[0] - origin[0], origin[1] - pivot[1], pivot[2] - origin[2],
                            rad(-rotation[0]), rad(rotation[1]), rad(-rotation[2])));
            parts.put(name, part);
            pivots.put(name, pivot);
            int index = 0;
            // Every bone needs a "cubes" array, possibly empty. Cubes become child parts named
            // cube_0, cube_1 and so on, so each can carry its own pivot and rotation.
            for (JsonElement cubeEntry : bone.getAsJsonArray("cubes")) {
                JsonObject cube = cubeEntry.getAsJsonObject();
                float[] start = vector(cube, "origin");
                float[] size = vector(cube, "size");
                float[] cp = vector(cube, "pivot");
                float[] cr = vector(cube, "rotation");
                JsonArray uv = cube.getAsJsonArray("uv");
                // The box is placed relative to the cube's pivot, with the Y range reversed. For
                // an origin Y of 10, a size of 4 and a pivot Y of 12, the box starts at 12 − 10 −
                // 4 = −2 and spans −2 to 2.
                part.addOrReplaceChild("cube_" + index++,
                        CubeListBuilder.create().texOffs(uv.get(0).getAsInt(), uv.get(1).getAsInt())
                                .addBox(start[0] - cp[0], cp[1] - start[1] - size[1], start[2] - cp[2],
                                        size[0], size[1], size[2]),
                        PartPose.offsetAndRotation(cp[0] - pivot[0], pivot[1] - cp[1], cp[2] - pivot[2],
                                rad(-cr[0]), rad(cr[1]), rad(-cr[2])));
            }
        }
        JsonObject desc = geometry.getAsJsonObject("description");
        // The texture size comes from the geometry's description block and must match the UV
        // offsets.
        return LayerDefinition.create(mesh, desc.get("texture_width").getAsInt(),
                desc.get("texture_height").getAsInt()).bakeRoot();
    }

    private static float rad(float degrees) {
        return degrees * Mth.PI / 180;
    }

    @Override
    public void setupAnim(YetiRenderState state) {
        // The base call resets each part to its default pose first, which matters because apply
        // adds deltas instead of setting values.
        super.setupAnim(state);
        apply(state.animationPose != null ? state.animationPose
                : animations.pose(state.animation, state.animationSeconds));
    }

    /**
     * Adds each bone's animated rotation (degrees, with X and Z negated) and offset (Y subtracted)
     * to its part, using the same axis flips as bake. Bones the model lacks are ignored.
     */
    private void apply(YetiAnimations.Pose pose) {
        for (Map.Entry<String, YetiAnimations.Transform> entry : pose.bones().entrySet()) {
            ModelPart part = bones.get(entry.getKey());
            if (part == null) {
                continue;
            }
            YetiAnimations.Transform transform = entry.getValue();
            part.xRot += rad(-transform.rx());
            part.yRot += rad(transform.ry());
            part.zRot += rad(-transform.rz());
            part.x += transform.x();
            part.y -= transform.y();
            part.z += transform.z();
        }
    }
}
