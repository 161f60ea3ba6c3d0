// Stand-in for Minecraft: net.minecraft.client.renderer.FirstPersonHandsAndItemsRenderer, only the members this mod uses.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.state.level.FirstPersonHandsAndItemsRenderState;
import net.minecraft.client.renderer.state.level.PlayerRenderState;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

public class FirstPersonHandsAndItemsRenderer {
    /** The first-person view's arms, each with what the local player holds in that hand (the vanilla arm and item draw nothing here). */
    public void submit(FirstPersonHandsAndItemsRenderState state, PlayerRenderState player, float partialTick, PoseStack pose, SubmitNodeCollector collector, int light) {
        LocalPlayer holder = Minecraft.getInstance().player;
        for (InteractionHand hand : InteractionHand.values())
            submitArmWithItem(player, state, partialTick, holder.getXRot(), hand, 0, holder.getItemInHand(hand), 0, pose, collector, light);
    }
    private void submitArmWithItem(PlayerRenderState player, FirstPersonHandsAndItemsRenderState state, float partialTick, float xRot, InteractionHand hand,
            float attack, ItemStack item, float armY, PoseStack pose, SubmitNodeCollector collector, int light) { }
}
