// Stand-in for Minecraft: net.minecraft.client.renderer.entity.PolarBearRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.animal.polarbear.PolarBearModel;
import net.minecraft.client.renderer.entity.state.PolarBearRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.animal.polarbear.PolarBear;

/**
 * Extraction doesn't set the standing animation value, which Minecraft copies from the bear.
 */
public class PolarBearRenderer extends MobRenderer<PolarBear, PolarBearRenderState, PolarBearModel> {
    public PolarBearRenderer(EntityRendererProvider.Context context) { super(context, new PolarBearModel(PolarBearModel.createBodyLayer().bakeRoot()), 0.9F); }
    @Override public PolarBearRenderState createRenderState() { return new PolarBearRenderState(); }
    @Override public Identifier getTextureLocation(PolarBearRenderState state) { return Identifier.withDefaultNamespace("textures/entity/bear/polarbear.png"); }
}
