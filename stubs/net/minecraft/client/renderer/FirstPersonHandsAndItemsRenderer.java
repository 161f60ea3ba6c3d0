// Stand-in for Minecraft: net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {
    private void submitArmWithItem(PlayerRenderState player, FirstPersonHandsAndItemsRenderState state, float partialTick, float xRot, InteractionHand hand,
            float attack, ItemStack item, float armY, PoseStack pose, SubmitNodeCollector collector, int light) { }
}
