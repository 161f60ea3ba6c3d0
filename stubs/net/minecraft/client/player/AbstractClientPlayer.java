// Stand-in for Minecraft: net.minecraft.client.player.AbstractClientPlayer, only the members this mod uses.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.ClientAsset;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.player.PlayerModelType;
import net.minecraft.world.entity.player.PlayerSkin;

public abstract class AbstractClientPlayer extends Player {
    /**
     * Always wide Steve here; Minecraft resolves each player's own skin.
     */
    public PlayerSkin skin = new PlayerSkin(new ClientAsset.ResourceTexture(Identifier.withDefaultNamespace("entity/player/wide/steve"),
            Identifier.withDefaultNamespace("textures/entity/player/wide/steve.png")), PlayerModelType.WIDE);
    protected AbstractClientPlayer(ClientLevel level, String name) { super(level, name); }
    public PlayerSkin getSkin() { return skin; }
}
