/*
 * Draws the winter creeper with its own texture plus a layer of five icicles sticking out of the
 * body's sides. The icicle layout comes from a Random seeded with the hash of the entity's UUID.
 * That seed is copied into the render state at extraction, so a given creeper gets the same
 * icicles every frame even though the layer rebuilds the faces on each submit.
 */
package dev.zenrivia.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.zenrivia.ZenriVia;
import dev.zenrivia.gameplay.RifleGeometry;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

public final class WinterCreeperRenderer extends CreeperRenderer {
    /**
     * A render state that also carries the per-entity icicle seed.
     */
    public static final class State extends CreeperRenderState {
        public int seed;
    }

    public WinterCreeperRenderer(EntityRendererProvider.Context context) {
        super(context);
        addLayer(new Icicles(this));
    }

    @Override
    public CreeperRenderState createRenderState() {
        return new State();
    }

    @Override
    public void extractRenderState(Creeper entity, CreeperRenderState state, float partial) {
        // The cast on the next line relies on createRenderState having produced a State.
        super.extractRenderState(entity, state, partial);
        ((State) state).seed = entity.getUUID().hashCode();
    }

    @Override
    public Identifier getTextureLocation(CreeperRenderState state) {
        return ZenriVia.id("textures/entity/winter_creeper.png");
    }

    /**
     * Builds five pyramids in model pixel units. Each one picks a side (x = ±4.05), a height from
     * 0 to 10 and a depth from −1.5 to 1.5. Its 1.4-wide square base lies in the YZ plane at x,
     * and its apex sits 2.5 further out and 1 higher. The same seed always gives the same faces.
     */
    public static List<RifleGeometry.Face> icicles(int seed) {
        Random random = new Random(seed);
        ArrayList<RifleGeometry.Face> result = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            float x = (random.nextBoolean() ? 1 : -1) * 4.05F;
            float y = random.nextFloat() * 10;
            float z = random.nextFloat() * 3 - 1.5F;
            float tip = x + Math.signum(x) * 2.5F;
            RifleGeometry.Vertex a = new RifleGeometry.Vertex(x, y - .7F, z - .7F, 0, 0);
            RifleGeometry.Vertex b = new RifleGeometry.Vertex(x, y + .7F, z - .7F, 1, 0);
            RifleGeometry.Vertex c = new RifleGeometry.Vertex(x, y + .7F, z + .7F, 1, 1);
            RifleGeometry.Vertex d = new RifleGeometry.Vertex(x, y - .7F, z + .7F, 0, 1);
            RifleGeometry.Vertex t = new RifleGeometry.Vertex(tip, y + 1, z, .5F, .5F);
            // Each base edge plus the apex, listed twice, forms one side of the pyramid as a
            // four-vertex face, with a normal along the sign of x.
            for (List<RifleGeometry.Vertex> edge : List.of(List.of(a, b), List.of(b, c), List.of(c, d), List.of(d, a))) {
                result.add(new RifleGeometry.Face("entity/creeper_icicle",
                        List.of(edge.get(0), edge.get(1), t, t), Math.signum(x), 0, 0, false, 1));
            }
        }
        return result;
    }

    private static final class Icicles extends RenderLayer<CreeperRenderState, CreeperModel> {
        Icicles(RenderLayerParent<CreeperRenderState, CreeperModel> parent) {
            super(parent);
        }

        @Override
        public void submit(PoseStack pose, SubmitNodeCollector collector, int light,
                           CreeperRenderState state, float yaw, float pitch) {
            if (state.isInvisible) {
                return;
            }
            List<RifleGeometry.Face> faces = icicles(((State) state).seed);
            pose.pushPose();
            // Uses the body part's transform so the icicles move with the animated body.
            getParentModel().root().getChild("body").translateAndRotate(pose);
            // Scales pixel units down to blocks (1/16).
            pose.scale(.0625F, .0625F, .0625F);
            collector.submitCustomGeometry(pose,
                    RenderTypes.entityCutout(ZenriVia.id("textures/entity/creeper_icicle.png")),
                    (transform, buffer) -> RifleRenderer.draw(faces, transform, buffer, light));
            pose.popPose();
        }
    }
}
