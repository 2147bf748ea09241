// Stand-in for the game (Minecraft 1.20.1), not the game: keeps the set of sounds playing.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    /** What is playing, in the order it started; nothing ends on its own. */
    public final Set<SoundInstance> playing = new LinkedHashSet<>();

    public void m_120367_(SoundInstance sound) { playing.add(sound); }

    public boolean m_120403_(SoundInstance sound) { return playing.contains(sound); }

    public void m_120399_(SoundInstance sound) { playing.remove(sound); }
}
