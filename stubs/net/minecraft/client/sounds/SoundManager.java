// Stand-in for Minecraft: net.minecraft.client.sounds.SoundManager, only the members this mod uses.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();
    /**
     * Only lists the instance; Minecraft's version hands it to the sound engine to play.
     */
    public void play(SoundInstance sound) { if (!playing.contains(sound)) playing.add(sound); }
    public void stop(SoundInstance sound) { playing.remove(sound); }
    public boolean isActive(SoundInstance sound) { return playing.contains(sound); }
    public List<SoundInstance> playing() { return playing; }
    public void tick() {
        for (SoundInstance sound : List.copyOf(playing)) if (sound instanceof TickableSoundInstance tickable) { tickable.tick(); if (tickable.isStopped()) playing.remove(sound); }
    }
}
