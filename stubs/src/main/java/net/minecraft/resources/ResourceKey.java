// Stand-in for the game (Minecraft 1.20.1), not the game: the name of a registry.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {}
