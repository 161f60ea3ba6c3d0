// Stand-in for Minecraft: net.minecraft.network.protocol.game.ServerboundMovePlayerPacket, only the members this mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

/**
 * Concrete, position only; Minecraft's class is abstract and adds rotation and ground flags.
 */
public class ServerboundMovePlayerPacket implements Packet<Object> {
    protected final double x;
    protected final double y;
    protected final double z;
    protected final boolean hasPos;

    public ServerboundMovePlayerPacket(double x, double y, double z, boolean hasPos) { this.x = x; this.y = y; this.z = z; this.hasPos = hasPos; }

    public double getX(double fallback) { return hasPos ? x : fallback; }
    public double getY(double fallback) { return hasPos ? y : fallback; }
    public double getZ(double fallback) { return hasPos ? z : fallback; }
}
