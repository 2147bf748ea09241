// Stand-in for the game (Minecraft 1.20.1), not the game: a saved world's data, its name here.
package net.minecraft.world.level.storage;

public interface WorldData {
    String m_5462_();
}
