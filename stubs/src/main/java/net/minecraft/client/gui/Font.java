// Stand-in for the game (Minecraft 1.20.1), not the game: every character is 6 px wide.
package net.minecraft.client.gui;

public class Font {
    public int m_92895_(String text) { return text.length() * 6; }
}
