// Stand-in for Minecraft: net.minecraft.client.player.LocalPlayer, only the members this mod uses.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(ClientLevel level, String name) { super(level, name); }
}
