// Stand-in for Minecraft: net.minecraft.client.renderer.entity.ZombieRenderer, only the members this mod uses.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.monster.zombie.ZombieModel;
import net.minecraft.client.renderer.entity.state.ZombieRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.monster.zombie.Zombie;

/**
 * No armor or held-item layers are added, unlike Minecraft's zombie renderer, so equipment is not
 * drawn.
 */
public class ZombieRenderer extends MobRenderer<Zombie, ZombieRenderState, ZombieModel<ZombieRenderState>> {
    public ZombieRenderer(EntityRendererProvider.Context context) {
        super(context, new ZombieModel<>(LayerDefinition.create(HumanoidModel.createMesh(CubeDeformation.NONE, 0.0F), 64, 64).bakeRoot()), 0.5F);
    }
    @Override public ZombieRenderState createRenderState() { return new ZombieRenderState(); }
    @Override public Identifier getTextureLocation(ZombieRenderState state) { return Identifier.withDefaultNamespace("textures/entity/zombie/zombie.png"); }
}
