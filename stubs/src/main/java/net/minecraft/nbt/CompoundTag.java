// Stand-in for the game (Minecraft 1.20.1), not the game: a typed map; missing keys read 0 / false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Only numbers are kept here, unlike the game's tag, which also holds strings, lists and
     * nested tags.
     */
    private final Map<String, Number> tags = new HashMap<>();

    public void m_128405_(String key, int value) { tags.put(key, value); }

    public int m_128451_(String key) { return tags.getOrDefault(key, 0).intValue(); }

    public void m_128356_(String key, long value) { tags.put(key, value); }

    public long m_128454_(String key) { return tags.getOrDefault(key, 0).longValue(); }

    public void m_128379_(String key, boolean value) { tags.put(key, (byte) (value ? 1 : 0)); }

    public boolean m_128471_(String key) { return tags.getOrDefault(key, 0).byteValue() != 0; }

    public boolean m_128441_(String key) { return tags.containsKey(key); }
}
