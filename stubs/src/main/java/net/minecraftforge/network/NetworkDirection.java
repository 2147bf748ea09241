// Stand-in for Forge 47, not Forge.
package net.minecraftforge.network;

public enum NetworkDirection { PLAY_TO_SERVER }
