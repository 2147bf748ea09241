// Stand-in for the game (Minecraft 1.20.1), not the game: names a registry's type in its key.
package net.minecraft.core;

public interface Registry<T> {}
