// Stand-in for Minecraft: net.minecraft.client.renderer.entity.layers.VillagerProfessionLayer, only the members this mod uses.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.VillagerDataHolderRenderState;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class VillagerProfessionLayer<S extends LivingEntityRenderState & VillagerDataHolderRenderState, M extends EntityModel<S>> extends RenderLayer<S, M> {
    public VillagerProfessionLayer(RenderLayerParent<S, M> renderer) { super(renderer); }
    /** Draws the villager's type, then its profession texture over the model. */
    @Override public void submit(PoseStack pose, SubmitNodeCollector collector, int light, S state, float yRot, float xRot) {
        // Only the type and profession textures are drawn here, for babies as well; the game's
        // layer leaves the profession off baby villagers and adds a level badge on top.
        coloredCutoutModelCopyLayerRender(getParentModel(), getIdentifier("type", state.getVillagerData().type()), pose, collector, light, state, -1, 1);
        coloredCutoutModelCopyLayerRender(getParentModel(), getIdentifier("profession", state.getVillagerData().profession()), pose, collector, light, state, -1, 2);
    }
    private Identifier getIdentifier(String folder, Holder<?> element) {
        return element.unwrapKey().map(key -> key.identifier().withPath(path -> "textures/entity/villager/" + folder + "/" + path + ".png"))
                .orElse(Identifier.withDefaultNamespace("textures/entity/villager/type/plains.png"));
    }
}
