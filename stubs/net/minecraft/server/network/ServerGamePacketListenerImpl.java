// Stand-in for Minecraft: net.minecraft.server.network.ServerGamePacketListenerImpl, only the members this mod uses.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.network.protocol.game.ServerboundMovePlayerPacket;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

public class ServerGamePacketListenerImpl {
    public ServerPlayer player;
    private final List<Packet<?>> sent = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }
    public void send(Packet<?> packet) { sent.add(packet); }
    public List<Packet<?>> sentPackets() { return sent; }
    public boolean hasChannel(CustomPacketPayload.Type<?> type) { return NetworkRegistry.hasChannel(type); }
    /** Reads the position twice: first to refuse a packet with values that are not finite, then to move the player. */
    public void handleMovePlayer(ServerboundMovePlayerPacket packet) {
        if (!Double.isFinite(packet.getX(0)) || !Double.isFinite(packet.getY(0)) || !Double.isFinite(packet.getZ(0))) return;
        double x = packet.getX(player.getX()), y = packet.getY(player.getY()), z = packet.getZ(player.getZ());
        player.setPos(x, y, z);
    }
}
