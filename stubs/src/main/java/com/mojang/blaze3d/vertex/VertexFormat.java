// Stand-in for the game (Minecraft 1.20.1), not the game: the formats and modes the mod names.
package com.mojang.blaze3d.vertex;

public class VertexFormat {
    public enum Mode { QUADS, DEBUG_LINES }
}
