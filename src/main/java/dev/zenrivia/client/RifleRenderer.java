/*
 * Builds and draws the modular rifle and its loose parts, both as the first-person weapon and as
 * item or GUI models. faces picks a model asset and clip from the action and timestamps stored on
 * the stack. When no action is playing it falls back to an aim, hold or draw clip, and it blends
 * action clips with the aim pose near their edges. It then returns posed faces, plus attached
 * scope and magazine geometry. render and item group those faces by texture name so each texture
 * is submitted once as cutout geometry, and draw writes the vertices.
 */
package dev.zenrivia.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.content.RifleItems;
import dev.zenrivia.content.RifleState;
import dev.zenrivia.gameplay.RifleGeometry;
import dev.zenrivia.gameplay.RifleRuntime;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public final class RifleRenderer {
    private RifleRenderer() {
    }

    private static Identifier texture(String name) {
        if (name.startsWith("@player/") && Minecraft.getInstance().player != null) {
            return Minecraft.getInstance().player.getSkin().body().texturePath();
        }
        return ZenriVia.id("textures/" + name + ".png");
    }

    public static List<RifleGeometry.Face> faces(ItemStack stack, float partial) {
        Minecraft client = Minecraft.getInstance();
        var tag = RifleItems.data(stack);
        RifleState state = RifleItems.state(stack);
        // A stack with no stored action reads -1 and so plays the hold clip.
        int action = tag.getIntOr("seasons_action", -1);
        // Ticks since the action started, with partial-tick smoothing: game time 500, start tick
        // 490 and partial 0.5 give 10.5. With no level, or no stored tick (default -1000), the
        // value is large enough for the clip to count as finished.
        float actionTicks = client.level == null ? 1000 : client.level.getGameTime()
                - tag.getLongOr("seasons_action_tick", -1000) + partial;
        String asset = "rifle";
        String clip = switch (action) {
            case RifleRuntime.FIRE -> "fire";
            case RifleRuntime.RELOAD -> "reload";
            case RifleRuntime.INSPECT -> "inspect";
            case RifleRuntime.BUTT -> "butt";
            default -> "hold";
        };
        // Actions from 10 upward install a part and play that part's own scene.
        if (action >= 10) {
            // Action 12 maps to stock, 14 to barrel and 18 to scope, and any other action from 10
            // up falls through to the magazine scene.
            asset = switch (action) {
                case 12 -> "stock";
                case 14 -> "barrel";
                case 18 -> "scope";
                default -> "magazine";
            };
            clip = "install";
        }
        if (action == RifleRuntime.BUTT) {
            actionTicks *= RifleRuntime.BUTT_ANIMATION_SPEED;
        }
        if (action == RifleRuntime.RELOAD) {
            // Reload plays 1.625 times faster, so a 2-second clip ends after about 24.6 real ticks
            // instead of 40.
            actionTicks *= 1.625F;
        }
        RifleGeometry model = RifleGeometry.get(asset);
        // A finished or future-dated action falls back to the rifle. The aim clip is chosen once
        // sight passes 0.001, otherwise hold. The aim clip is scrubbed by sight progress: sight
        // 0.5 gives 9 ticks, which is 0.45 s into it.
        if (actionTicks < 0 || actionTicks / 20 > model.length(clip)) {
            asset = "rifle";
            clip = ClientRifle.sight(partial) > 0.001F ? "aim" : "hold";
            actionTicks = ClientRifle.sight(partial) * 18;
            model = RifleGeometry.get(asset);
        }
        float drawnAge = client.level == null ? 100 : client.level.getGameTime()
                - ClientRifle.drawnAt() + partial;
        // For the first 40 ticks after drawnAt, the draw clip replaces hold. It never replaces an
        // action clip or aim, and a negative age is ignored.
        if (drawnAge >= 0 && drawnAge < 40 && clip.equals("hold")) {
            asset = "rifle";
            clip = "draw";
            actionTicks = drawnAge;
            model = RifleGeometry.get(asset);
        }
        // Flag 32 is added to the stored part mask when capacity is 4 or while the magazine scene
        // plays.
        int parts = state.parts() | (state.capacity() == 4 || asset.equals("magazine") ? 32 : 0);
        float seconds = actionTicks / 20;
        // Without a scope fitted, the scope scene runs backwards: a 1.5 s clip at 0.5 s elapsed is
        // sampled at 1.0 s.
        if (asset.equals("scope") && !state.has(RifleState.SCOPE)) {
            seconds = model.length(clip) - seconds;
        }
        Map<String, Matrix4f> pose = model.bones(clip, seconds);
        if (asset.equals("rifle") && !clip.equals("aim") && !clip.equals("hold")) {
            // Rifle action clips fade in over their first 0.13 s and out over their last 0.17 s;
            // draw skips the fade-in. At 0.065 s, blendIn is 0.5.
            float blendIn = clip.equals("draw") ? 1 : seconds / 0.13F;
            float blendOut = (model.length(clip) - seconds) / 0.17F;
            float weight = Math.clamp(Math.min(blendIn, blendOut), 0, 1);
            if (weight < 1) {
                Map<String, Matrix4f> resting = model.bones("aim", ClientRifle.sight(partial) * 0.9F);
                // Smoothstep easing: weight 0.25 becomes 0.25*0.25*2.5 = 0.156, so the aim pose
                // dominates near clip edges.
                float eased = weight * weight * (3 - 2 * weight);
                // Each clip bone is mixed from the aim pose at the current sight, so every bone in
                // the clip must also exist in the aim clip.
                pose.replaceAll((bone, matrix) -> resting.get(bone).lerp(matrix, eased));
            }
        }
        boolean movingScope = asset.equals("scope");
        // During the scope scene the model's own scope flag is cleared, and the static scope is
        // attached to the animated "group" bone below instead.
        if (movingScope) {
            parts &= ~RifleState.SCOPE;
        }
        // The last argument selects the slim arm variant when the local player's skin model is
        // named SLIM.
        var result = new ArrayList<>(model.faces(pose, parts, true, client.player != null
                && client.player.getSkin().model().name().equals("SLIM")));
        // The static scope, with part mask 15, follows bone "group" during its scene and bone
        // "Рама" otherwise.
        if (state.has(RifleState.SCOPE) || movingScope) {
            List<RifleGeometry.Face> scope = RifleGeometry.get("scope_static")
                    .faces("", 0, 15, false);
            result.addAll(model.attach(scope, movingScope ? "group" : "Рама", pose));
        }
        // An 8-round magazine is attached to bone "Магазин" unless the magazine scene is already
        // drawing it.
        if (state.capacity() == 8 && !asset.equals("magazine")) {
            List<RifleGeometry.Face> magazine = RifleGeometry.get("magazine_static")
                    .faces("", 0, 47, false);
            result.addAll(model.attach(magazine, "Магазин", pose));
        }
        return result;
    }

    public static void render(ItemStack stack, float partial, PoseStack pose,
                              SubmitNodeCollector collector, int light) {
        // Nothing is drawn while the scoped view is active.
        if (ClientRifle.scoped()) {
            return;
        }
        // LinkedHashMap keeps textures in first-seen face order, so submissions follow the model's
        // face order.
        LinkedHashMap<String, List<RifleGeometry.Face>> groups = new LinkedHashMap<>();
        for (RifleGeometry.Face face : faces(stack, partial)) {
            groups.computeIfAbsent(face.texture(), key -> new ArrayList<>()).add(face);
        }
        pose.pushPose();
        float aim = ClientRifle.sight(partial);
        // The model slides toward the view centre as aim goes from 0 to 1: at full aim the offset
        // is (0.18, -0.78, -0.97). It is then turned 180° about Y and scaled to 1/32 block per
        // model unit.
        pose.translate(0.3 - 0.12 * aim, -0.9 + 0.12 * aim, -1.09 + 0.12 * aim);
        pose.rotate(Axis.YP.rotationDegrees(180));
        pose.scale(0.03125F, 0.03125F, 0.03125F);
        for (var entry : groups.entrySet()) {
            // One submission is made per texture group; the callback receives the final transform
            // and the buffer for that render type.
            collector.submitCustomGeometry(pose, RenderTypes.entityCutout(texture(entry.getKey())),
                    (transform, buffer) -> draw(entry.getValue(), transform, buffer, light));
        }
        pose.popPose();
    }

    /**
     * Each vertex is opaque white with overlay UV (0, 10). The packed light is split into its low
     * 16 bits and high 16 bits, and normals are transformed by the same pose as positions.
     */
    public static void draw(List<RifleGeometry.Face> faces, PoseStack.Pose pose,
                            VertexConsumer buffer, int light) {
        for (RifleGeometry.Face face : faces) {
            for (RifleGeometry.Vertex v : face.vertices()) {
                buffer.addVertex(pose, v.x(), v.y(), v.z())
                        .setColor(-1).setUv(v.u(), v.v()).setUv1(0, 10)
                        .setUv2(light & 65535, light >> 16)
                        .setNormal(pose, face.nx(), face.ny(), face.nz());
            }
        }
    }

    /**
     * Rifles carrying anything beyond the bare FRAME draw at scale 1; a bare frame and any other
     * stack draw at 1.4.
     */
    public static float itemScale(ItemStack stack) {
        return RifleItems.rifle(stack) && RifleItems.state(stack).parts() != RifleState.FRAME ? 1 : 1.4F;
    }

    /**
     * True for rifles, part items (part id not 0) and magazines, which are the stacks item can
     * draw.
     */
    public static boolean custom(ItemStack stack) {
        return RifleItems.rifle(stack)
                || RifleItems.part(stack) != 0
                || RifleItems.magazine(stack);
    }

    public static void item(ItemStack stack, ItemDisplayContext context, PoseStack pose,
                            SubmitNodeCollector collector, int light, boolean preview) {
        // Any stack that is not a rifle, stock, barrel or scope falls through to the magazine
        // model.
        String asset = RifleItems.rifle(stack) ? "rifle_static"
                : stack.is(RifleItems.STOCK.get()) ? "stock_static"
                : stack.is(RifleItems.BARREL.get()) ? "barrel_static"
                : stack.is(RifleItems.SCOPE.get()) ? "scope_static"
                : "magazine_static";
        // A rifle uses its stored mask, with flag 32 for 4-round capacity as in faces; lone parts
        // use mask 47.
        int parts = RifleItems.rifle(stack)
                ? RifleItems.state(stack).parts()
                | (RifleItems.state(stack).capacity() == 4 ? 32 : 0)
                : 47;
        var faces = new ArrayList<>(RifleGeometry.get(asset).faces("", 0, parts, false));
        // Unlike faces, the scope and 8-round magazine are appended unposed, with no bone
        // attachment.
        if (RifleItems.rifle(stack) && RifleItems.state(stack).has(RifleState.SCOPE)) {
            faces.addAll(RifleGeometry.get("scope_static").faces("", 0, 15, false));
        }
        if (RifleItems.rifle(stack) && RifleItems.state(stack).capacity() == 8) {
            faces.addAll(RifleGeometry.get("magazine_static")
                    .faces("", 0, 47, false));
        }
        LinkedHashMap<String, List<RifleGeometry.Face>> groups = new LinkedHashMap<>();
        for (var face : faces) {
            groups.computeIfAbsent(face.texture(), key -> new ArrayList<>()).add(face);
        }
        // The centre is taken before any transform, so the translate below puts the model's middle
        // at the pivot of the rotations and scales.
        Vector3f center = RifleGeometry.center(faces);
        pose.pushPose();
        boolean gui = context == ItemDisplayContext.GUI;
        // In the GUI, a preview is enlarged 9×. Yaw 70 and pitch -15 are replaced by the assembly
        // screen's angles while that screen is open, then everything is shrunk to 1/60.
        if (gui) {
            if (preview) {
                pose.scale(9, 9, 9);
            }
            float yaw = 70;
            float pitch = -15;
            if (preview && Minecraft.getInstance().gui.screen() instanceof RifleAssemblyScreen screen) {
                yaw = screen.previewYaw();
                pitch = screen.previewPitch();
            }
            pose.rotate(Axis.YP.rotationDegrees(yaw));
            pose.rotate(Axis.XP.rotationDegrees(pitch));
            pose.scale(1 / 60F, 1 / 60F, 1 / 60F);
        } else {
            // Outside the GUI, the model is scaled to 0.025, lowered 12 scaled units (0.3 block),
            // tipped -85° about X and flipped 180° about Z.
            pose.scale(0.025F, 0.025F, 0.025F);
            pose.translate(0, -12.0F, 0);
            pose.rotate(Axis.XP.rotationDegrees(-85.0F));
            pose.rotate(Axis.ZP.rotationDegrees(180));
        }
        float scale = itemScale(stack);
        // Applied after orientation but before centring, so enlargement happens around the model's
        // centre.
        pose.scale(scale, scale, scale);
        pose.translate(-center.x, -center.y, -center.z);
        for (var entry : groups.entrySet()) {
            collector.submitCustomGeometry(pose, RenderTypes.entityCutout(texture(entry.getKey())),
                    (transform, buffer) -> draw(entry.getValue(), transform, buffer, light));
        }
        pose.popPose();
    }
}
