// Stand-in for Minecraft: net.minecraft.client.renderer.entity.CreeperRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.monster.creeper.CreeperModel;
import net.minecraft.client.renderer.entity.state.CreeperRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.Creeper;

/**
 * No charged-creeper layer is added, and extraction sets no swelling or powered state, both of
 * which Minecraft does.
 */
public class CreeperRenderer extends MobRenderer<Creeper, CreeperRenderState, CreeperModel> {
    public CreeperRenderer(EntityRendererProvider.Context context) { super(context, new CreeperModel(CreeperModel.createBodyLayer(CubeDeformation.NONE).bakeRoot()), 0.5F); }
    @Override public CreeperRenderState createRenderState() { return new CreeperRenderState(); }
    @Override public Identifier getTextureLocation(CreeperRenderState state) { return Identifier.withDefaultNamespace("textures/entity/creeper/creeper.png"); }
    @Override public void extractRenderState(Creeper entity, CreeperRenderState state, float partialTick) { super.extractRenderState(entity, state, partialTick); }
}
