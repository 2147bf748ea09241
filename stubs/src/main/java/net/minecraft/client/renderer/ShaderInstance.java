// Stand-in for the game (Minecraft 1.20.1), not the game: no shaders are compiled.
package net.minecraft.client.renderer;

public class ShaderInstance {}
