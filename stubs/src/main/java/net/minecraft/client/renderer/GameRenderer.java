// Stand-in for the game (Minecraft 1.20.1), not the game: there is no renderer.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance m_172811_() { return null; }
}
