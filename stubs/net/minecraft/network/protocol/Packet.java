// Stand-in for Minecraft: net.minecraft.network.protocol.Packet, only the members this mod uses.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
