// Stand-in for Minecraft: net.minecraft.client.resources.sounds.SoundInstance, only the members this mod uses.
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundSource;

public interface SoundInstance {
    SoundSource getSource();
    float getVolume();
    boolean isLooping();
    default boolean canStartSilent() { return false; }

    enum Attenuation { NONE, LINEAR }
}
