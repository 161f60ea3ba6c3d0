// Stand-in for Minecraft: net.minecraft.world.entity.player.PlayerSkin, only the members this mod uses.
package net.minecraft.world.entity.player;

import net.minecraft.core.ClientAsset;

public record PlayerSkin(ClientAsset.Texture body, PlayerModelType model) {
}
