// Stand-in for Minecraft: net.minecraft.network.protocol.game.ClientboundSoundPacket, the sound a server level sends its players.
package net.minecraft.network.protocol.game;

import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(SoundEvent sound, SoundSource source, double x, double y, double z, float volume, float pitch) implements Packet<Object> {
}
