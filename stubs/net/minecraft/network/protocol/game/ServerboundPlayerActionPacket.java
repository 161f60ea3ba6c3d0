// Stand-in for Minecraft: net.minecraft.network.protocol.game.ServerboundPlayerActionPacket, only the members this mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public class ServerboundPlayerActionPacket implements Packet<Object> {
    private final Action action;

    /**
     * This holds only the action; Minecraft's packet also carries block position, face and
     * sequence.
     */
    public ServerboundPlayerActionPacket(Action action) { this.action = action; }

    public Action getAction() { return action; }

    public enum Action {
        START_DESTROY_BLOCK, ABORT_DESTROY_BLOCK, STOP_DESTROY_BLOCK, DROP_ALL_ITEMS, DROP_ITEM, RELEASE_USE_ITEM, SWAP_ITEM_WITH_OFFHAND
    }
}
