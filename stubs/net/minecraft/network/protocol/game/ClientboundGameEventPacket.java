// Stand-in for Minecraft: net.minecraft.network.protocol.game.ClientboundGameEventPacket, only the members this mod uses.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;

public record ClientboundGameEventPacket(Type getEvent, float getParam) implements Packet<Object> {
    public static final Type START_RAINING = new Type(1);
    public static final Type STOP_RAINING = new Type(2);
    public static final Type RAIN_LEVEL_CHANGE = new Type(7);
    public static final Type THUNDER_LEVEL_CHANGE = new Type(8);

    /**
     * Types with equal ids are equal here, but Minecraft compares them by identity.
     */
    public record Type(int id) {
    }
}
