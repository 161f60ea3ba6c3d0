// Stand-in for Minecraft: net.minecraft.client.resources.sounds.TickableSoundInstance, only the members this mod uses.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
