// Stand-in for the game (Minecraft 1.20.1), not the game.
package net.minecraft.sounds;

public enum SoundSource { PLAYERS }
